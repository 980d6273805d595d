/*
 * Immutable latitude and longitude as doubles, without the serialized-name annotations its
 * siblings use.
 */
package com.garnolix.ckc.domain.responses.city

data class LocationCity(
    val latitude: Double,
    val longitude: Double
)
