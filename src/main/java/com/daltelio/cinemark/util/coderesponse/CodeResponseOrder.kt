/*
 * A sealed result type for orders: a when can cover all four outcomes, two of which carry nullable
 * payloads.
 */
package com.daltelio.cinemark.util.coderesponse

import com.garnolix.ckc.domain.responses.VistaOrder

sealed class CodeResponseOrder {

    object Succesfull : CodeResponseOrder()
    object StrangerError : CodeResponseOrder()
    class ErrorOrderConcessions(val msg:String?) : CodeResponseOrder()

    class SuccesfullOrderConcessions(val order:VistaOrder?) : CodeResponseOrder()
}
