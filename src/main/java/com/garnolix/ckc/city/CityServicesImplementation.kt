/*
 * Fetches cities, theaters and films through CityApi on the io scheduler and delivers each result
 * on the Android main thread through callbacks. A city list can be reordered by distance from a
 * location: every theater gets a distance, each city's theaters are sorted, and then the cities
 * are sorted by their nearest theater. Theaters and films are cached per city name. The theater
 * list stored by getTheatersByCity becomes the cinema-id filter for film requests, so a city's
 * theaters should be loaded before its films. Callbacks are kept in fields, so a newer request
 * replaces the callback that a pending one will invoke.
 */
package com.garnolix.ckc.city

import com.garnolix.ckc.domain.responses.city.City
import com.garnolix.ckc.domain.responses.city.LocationCity
import com.garnolix.ckc.domain.responses.city.Theater
import com.garnolix.ckc.domain.responses.city.TheaterResponse
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse
import com.garnolix.ckc.remote.ConstantsClient
import com.garnolix.ckc.remote.api.CityApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toLowerCase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CityServicesImplementation(private val api : CityApi, private val settings: CmkCoreSettings) : CityServices {

    /**
     * Holds the callback from the latest getCitiesList call, so a response that arrives after a
     * newer call goes to the newer callback.
     */
    private var citiesResponse: ((List<City>) -> Unit?)? = null
    private var filmByCityResponse: FilmByCityResponse? = null
    private var theatersResponse: ((List<TheaterResponse>) -> Unit?)? = null
    /**
     * Read once at construction, unlike executeRemoteFilms and getPremiereMovies, which read
     * settings.countryCode on each call.
     */
    private val countryCode = settings.countryCode.toLowerCase()
    /**
     * Set before the request is sent, so it names the requested city even while the request is in
     * flight or after it fails.
     */
    private var cityNameCurrent = ""
    /**
     * Names the city of the cached filmByCityResponse and is compared in
     * checkChangeCityNameForFilms.
     */
    private var cityNameCurrentForFilms = ""
    /**
     * Cached theaters and the source of cinema ids for film requests; empty before the first load
     * and after a failed one.
     */
    private var theatersCurrents: List<TheaterResponse> = ArrayList()

    override fun getCitiesList(callBack: (citiesReponse: List<City>) -> Unit) {
        citiesResponse = callBack
        getCitiesRemote(null)
    }

    override fun getCitiesList(locationCity: LocationCity, callBack: (citiesReponse: List<City>) -> Unit) {
        citiesResponse = callBack
        getCitiesRemote(locationCity)
    }

    private fun getCitiesRemote(locationCity: LocationCity?) {
        api.getCities(countryCode,
                "json",
                "ID,Name,PhoneNumber,Address1,Address2,Latitude,Longitude,City,LoyaltyCode")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ analyzeCities(it,locationCity)
                }, {
                    // On failure the callback gets an empty list, so callers cannot tell an error
                    // from a country with no cities.
                    citiesResponse?.invoke(ArrayList())
                })
    }

    private fun analyzeCities(cities: List<City>,locationCity: LocationCity?){
        if(locationCity != null){
            orderCitiesByDistance(cities,locationCity)
        }else{
            citiesResponse?.invoke(cities)
        }

    }

    /**
     * Mutates each City in place, setting every theater's distanceKms and replacing its theaters
     * list, before the cities themselves are sorted.
     */
    private fun orderCitiesByDistance(cities: List<City>, locationCity: LocationCity){
        cities.forEach {
            calculateDistanceBetweenTheaterAndCurrentPosition(it.theaters,locationCity)
            it.theaters = orderTheatersByDistance(it.theaters)
        }
        // Each city's theaters must already be sorted nearest-first, so first() is its closest
        // theater. A city with no theaters sorts last.
        citiesResponse?.invoke(cities.sortedBy { it.theaters.firstOrNull()?.distanceKms ?: Int.MAX_VALUE })
    }

    private fun calculateDistanceBetweenTheaterAndCurrentPosition(theaters: List<Theater>, locationCity: LocationCity){
        theaters.forEach { t ->
            t.distanceKms = distance(t.latitude.toDouble(), t.longitude.toDouble(),locationCity.latitude,locationCity.longitude)
        }
    }
    private fun orderTheatersByDistance(theaters: List<Theater>) : List<Theater>{
        // Subtracting whole-kilometre distances orders nearer first; for example, 12 and 5 give 7,
        // so the 5 km theater comes first. Equal distances keep their input order because
        // sortedWith is stable.
        return theaters.sortedWith(Comparator { p1, p2 ->
            p1.distanceKms - p2.distanceKms
        })
    }

    // Spherical law of cosines; degrees of arc * 60 nautical miles * 1.1515 gives statute miles,
    // and * 1.609344 gives kilometres.
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
        val theta = lon1 - lon2
        var dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) +
                Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta))
        // Gives the central angle in radians: 0 for identical points, up to π for antipodal ones.
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 60 * 1.1515 * 1.609344
        // Truncates to whole kilometres, so cities a fraction of a kilometre apart compare as equal.
        // For example, one degree of arc gives 60 * 1.1515 * 1.609344 = 111.19, which becomes 111.
        return dist.toInt()
    }
    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    override fun getTheatersByCity(cityName: String, callBackTheaters: (theatersReponse: List<TheaterResponse>) -> Unit) {
        theatersResponse = callBackTheaters
        checkCurrentCity(cityName)
    }

    private fun checkCurrentCity(cityName: String) {
        // A cache hit needs both the same name and a non-empty list, so an empty or failed result
        // is fetched again on the next call.
        if (theatersCurrents.isNotEmpty() && cityName == cityNameCurrent) {
            theatersResponse?.invoke(theatersCurrents)
        }else {
            cityNameCurrent = cityName
            getTheatersRemote()
        }
    }

    private fun getTheatersRemote() {
        api.getTheatersByCity(settings.platform.companyId,cityNameCurrent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    theatersCurrents = it
                    theatersResponse?.invoke(it)
                }, {
                    // Clearing the cache on failure means the next film request has no cinema ids
                    // and the next theater call refetches.
                    theatersCurrents = ArrayList()
                    theatersResponse?.invoke(ArrayList())
                })
    }

    override fun getMovies(timestamp: String,cityName: String,addConnectApiToken: Boolean,callBackFilms: (filmByCityResponse: FilmByCityResponse?) -> Unit) {
        // Films are served from the cache only when a response is stored and the city name matches
        // the one it was fetched for.
        if (checkChangeCityNameForFilms(cityName)) {
            cityNameCurrentForFilms = cityName
            executeRemoteFilms(timestamp,addConnectApiToken,callBackFilms)
        } else {
            // The !! holds because checkChangeCityNameForFilms returns false only when
            // filmByCityResponse is non-null.
            callBackFilms(filmByCityResponse!!)
        }
    }


    /**
     * Always fetches and leaves cityNameCurrentForFilms unchanged, but it overwrites
     * filmByCityResponse. A later getMovies for the same city therefore returns this reloaded
     * result.
     */
    override fun getMoviesReload(timestamp: String,addConnectApiToken: Boolean,callBackFilms: (filmByCityResponse: FilmByCityResponse?) -> Unit){
        executeRemoteFilms(timestamp,addConnectApiToken,callBackFilms)
    }

    private fun checkChangeCityNameForFilms(cityName: String) = filmByCityResponse == null || cityName != cityNameCurrentForFilms


    private fun executeRemoteFilms(timestamp: String, addConnectApiToken: Boolean,callBackFilms: (filmByCityResponse: FilmByCityResponse?) -> Unit){
        val countryCode = settings.countryCode.toLowerCase()
        // The filter comes from theatersCurrents, so the films depend on whichever city's theaters
        // were loaded last, not on the cityName passed to getMovies.
        val cinemaIdFilter = ConstantsClient.getFiltersByTheaterId(getTheatersByIds())
        val headerTimeStamp  : MutableMap<String, String> = HashMap()
        // An empty timestamp sends no timestamp header, though the empty map is still passed.
        if (timestamp.isNotEmpty()){
            headerTimeStamp["timestamp"] = timestamp
        }
        val headerToken : MutableMap<String, String> = HashMap()
        // The token header is added only when the caller asks for it.
        if(addConnectApiToken) {
            headerToken["connectapitoken"] = settings.connectApiToken
        }
        api.getFilms(
                headerToken,
                countryCode,
                cinemaIdFilter,
                "json",
                "CinemaId,ID,ScheduledFilmId,FilmHOPK,Title,Rating,HasFutureSessions,TrailerUrl,RunTime,CorporateFilmId," +
                        "OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName,Cast/LastName,Cast/PersonType,Sessions/SessionId," +
                        "Sessions/Showtime,Sessions/CinemaId,Sessions/ScheduledFilmId,Sessions/SeatsAvailable,Sessions/Attributes/ID,Sessions/Attributes/Description,Sessions/Attributes/ShortName," +
                        "Sessions/ScreenNumber",
                "Cast,Sessions,Sessions/Attributes",
                settings.platform.companyId,
                headerTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    filmByCityResponse = it
                    callBackFilms(it)
                }, {
                    // Clearing the cache on failure forces the next getMovies call to refetch,
                    // even for the same city.
                    filmByCityResponse = null
                    callBackFilms(null)
                })
    }

    private fun getTheatersByIds(): List<String> = theatersCurrents.map { it.vista.cinemaId }

    /**
     * Not cached and independent of the current city; the callback gets null on failure.
     */
    override fun getPremiereMovies(callBackFilms: (filmByCityResponse: FilmByCityResponse?) -> Unit) {
        api.getPremieres(settings.countryCode.toLowerCase(), "json",settings.platform.companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callBackFilms(it)
                }, {
                    callBackFilms(null)
                })
    }
}
