package com.garnolix.ckc.setting

import java.util.Locale

/**
 * ordinal() follows declaration order, so add new codes at the end to keep existing ordinals.
 */
enum class CountryCode { CO, PE, BO, PY, SV, EC }

/**
 * The code as the API writes it in paths and headers ("co") and in request bodies ("CO").
 */
fun CountryCode.toLowerCase(): String = name.lowercase(Locale.ROOT)

fun CountryCode.toUpperCase(): String = name.uppercase(Locale.ROOT)
