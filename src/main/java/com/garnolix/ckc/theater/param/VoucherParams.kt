/*
 * Carries a ticket query's IDs plus a voucher barcode. They are assembled through a chainable
 * builder whose add methods each return that builder, so calls can be strung together before
 * build().
 */
package com.garnolix.ckc.theater.param

data class VoucherParams(
    val cinemaId: String,
    val sessionId: String,
    val userSessionId: String,
    val voucherBarcode: String
) {

    class Builder {
        /**
         * If addCinemaId was never called, build() throws UninitializedPropertyAccessException;
         * the other fields fall back to empty strings.
         */
        private lateinit var cinemaId: String
        private var sessionId: String = ""
        private var userSessionId: String = ""
        private var voucherBarcode: String = ""

        fun addCinemaId(cinemaId: String) = apply {
            this.cinemaId = cinemaId
        }

        fun addSessionId(sessionId: String) = apply {
            this.sessionId = sessionId
        }

        fun addUserSessionId(userSessionId: String) = apply {
            this.userSessionId = userSessionId
        }

        fun addVoucherBarcode(voucherBarcode: String) = apply {
            this.voucherBarcode = voucherBarcode
        }

        fun build() = VoucherParams(cinemaId, sessionId, userSessionId, voucherBarcode)
    }

}
