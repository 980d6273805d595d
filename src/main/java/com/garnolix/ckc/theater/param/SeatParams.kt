package com.garnolix.ckc.theater.param

/**
 * The session whose seat plan is asked for.
 */
data class SeatParams(val cinemaId: String, val sessionId: String)
