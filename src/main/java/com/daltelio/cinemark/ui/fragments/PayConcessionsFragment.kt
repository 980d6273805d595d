package com.daltelio.cinemark.ui.fragments

/**
 * Accepts an optional minus sign, digits and an optional fraction: "-3.5" passes, but ".5", "1."
 * and "" do not.
 */
fun String.isNumeric(): Boolean {
    val regex = "-?\\d+(\\.\\d+)?".toRegex()
    return this.matches(regex)
}
