/*
 * Each constant bundles an API base URL, a payment base URL and a seconds value: Development uses
 * 50 and Production 10.
 */
package com.garnolix.ckc.setting

enum class EnvironmentType (
    val urlBase: String,
    val urlPaymentBase: String,
    val timeInSeconds: Long) {

    Development(
        "https://api-dev.core.platform.example",
        "https://api-dev.payments.core.example",
        50),
    Production(
        "https://api.core.example",
        "https://api-dev.payments.core.example",
        10)
}
