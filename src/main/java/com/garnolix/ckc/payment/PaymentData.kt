/*
 * Bundle of OAuth token, order, API client and settings from which PaymentControllerImp builds the
 * manager params.
 */
package com.garnolix.ckc.payment

import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings

data class PaymentData(val token: String,
                       val order: VistaOrder,
                       val cmkCoreApi: CmkCoreApi,
                       val settings: CmkCoreSettings)
