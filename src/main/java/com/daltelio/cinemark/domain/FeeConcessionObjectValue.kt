/*
 * Flags whether a fee concession is enabled, with its optional id and tab.
 */
package com.daltelio.cinemark.domain

data class FeeConcessionObjectValue(
    var isFeeConcessionEnabled: Boolean,
    var feeConcessionId: String? = null,
    var feeConcessionTab: String? = null
)
