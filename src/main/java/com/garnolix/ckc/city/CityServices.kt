/*
 * Declares callback-based lookups around cities. Results arrive through the supplied lambda rather
 * than as return values. Film queries deliver a nullable response, while city and theater queries
 * deliver a list.
 */
package com.garnolix.ckc.city

import com.garnolix.ckc.domain.responses.city.City
import com.garnolix.ckc.domain.responses.city.LocationCity
import com.garnolix.ckc.domain.responses.city.TheaterResponse
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse

interface CityServices {
    fun getCitiesList(locationCity: LocationCity, callBack: (List<City>) -> Unit)
    fun getCitiesList(callBack: (List<City>) -> Unit)
    fun getMovies(sendTimestamp: String = "",cityName: String,addConnectApiToken:Boolean, callBackFilms: (FilmByCityResponse?) -> Unit)
    fun getMoviesReload(sendTimestamp: String = "",addConnectApiToken:Boolean, callBackFilms: (FilmByCityResponse?) -> Unit)
    fun getTheatersByCity(cityName :String, callBackTheaters: (List<TheaterResponse>) -> Unit)
    fun getPremiereMovies(callBackFilms: (FilmByCityResponse?) -> Unit)
}
