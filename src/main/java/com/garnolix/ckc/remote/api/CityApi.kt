/*
 * Declares the city, film-session, premiere and theater lookups, all as GET calls that emit
 * through Flowable. Query names that start with "_" are the kind CmkInterceptor rewrites to a "$"
 * prefix for GET requests when it is in the client's chain. Every path here begins with "/", so
 * Retrofit resolves it from the host root and drops any path segment in the base URL.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.responses.city.City
import com.garnolix.ckc.domain.responses.city.TheaterResponse
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CityApi {

    @GET("/vista/country/{country_code}/cities-theaters")
    fun getCities(@Path("country_code") countryCode : String,
                  @Query("_format"      ) format    : String,
                  @Query("_select"      ) select    : String
    ) : Flowable<List<City>>

    /**
     * Headers and the extra options map are supplied on each call; any option key containing "_"
     * is rewritten by the same interceptor rule as the fixed query names.
     */
    @GET("/vista/country/{country_code}/theaters-sessions")
    fun getFilms(@HeaderMap headers: Map<String, String>,
                 @Path("country_code"   ) countryCode     : String,
                 @Query("_filter"       ) filter          : String,
                 @Query("_format"       ) format          : String,
                 @Query("_select"       ) select          : String,
                 @Query("_expand"       ) expand          : String,
                 @Query("companyId"     ) companyId       : String,
                 @QueryMap options      : Map<String, String>

    ) : Flowable<FilmByCityResponse>

    @GET("/vista/country/{country_code}/premieres")
    fun getPremieres(@Path("country_code"   ) countryCode     : String,
                     @Query("_format"       ) format          : String,
                     @Query("companyId"     ) companyId       : String
    ) : Flowable<FilmByCityResponse>

    /**
     * Kotlin callers that omit recordStatus send "active", because the default value is filled in
     * before the service method runs.
     */
    @GET("/content/companies/{company_id}/vista/theaters")
    fun getTheatersByCity(@Path("company_id") companyId   : String,
                          @Query("city")      cityName    : String,
                          @Query("recordStatus") recordStatus : String = "active"): Flowable<List<TheaterResponse>>

}
