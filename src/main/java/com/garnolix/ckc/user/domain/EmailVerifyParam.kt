/*
 * Holds an email to verify, plus an optional token and member id.
 */
package com.garnolix.ckc.user.domain

data class EmailVerifyParam(
    var token: Long? = null,
    var email: String,
    var memberId: String? = null

)
