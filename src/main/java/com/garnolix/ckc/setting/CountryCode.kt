package com.garnolix.ckc.setting

/**
 * ordinal() follows declaration order, so add new codes at the end to keep existing ordinals.
 */
enum class CountryCode { CO, PE, BO, PY, SV, EC }
