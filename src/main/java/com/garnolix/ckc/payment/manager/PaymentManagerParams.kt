package com.garnolix.ckc.payment.manager

import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.CmkCoreSettings

/**
 * Define all the basic params to build any payment
 */
data class PaymentManagerParams(
        val cmkCoreApi: CmkCoreApi,
        val settings: CmkCoreSettings,
        val oAuthToken: String,
        val userSessionId: String,
        val order: VistaOrder)
