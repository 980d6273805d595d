/*
 * Pairs a client ID with its secret as a value-compared data class.
 */
package com.garnolix.ckc.setting

data class Credential(
    val clientId: String,
    val clientSecret: String
)
