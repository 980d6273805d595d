/*
 * Carries the cinema, session and user-session IDs for a ticket query, built through a chainable
 * builder whose add methods each return the same builder.
 */
package com.garnolix.ckc.theater.param

data class TicketsParams(val cinemaId: String, val sessionId: String, val userSessionId: String) {

    class Builder {
        /**
         * Being lateinit, this makes build() throw unless addCinemaId ran first; the other IDs
         * default to empty strings.
         */
        private lateinit var cinemaId: String
        private var sessionId: String = ""
        private var userSessionId: String = ""

        fun addCinemaId(cinemaId: String) = apply {
            this.cinemaId = cinemaId
        }

        fun addSessionId(sessionId: String) = apply {
            this.sessionId = sessionId
        }

        fun addUserSessionId(userSessionId: String) = apply {
            this.userSessionId = userSessionId
        }

        fun build() = TicketsParams(cinemaId, sessionId, userSessionId)
    }

}
