/*
 * Mutable error record of numeric code, domain and description; companion holds error codes 0, 1
 * and 2.
 */
package com.garnolix.ckc.payment.status.error_processor

data class CkcError(
    var code: Int,
    var domain: String,
    var description: String) {

    companion object {
        val GENERAL_ERROR = 0
        var DECLINED = 1
            private set
        var STATE_DECLINED = 2
            private set
    }
}
