/*
 * Declares one GET that fetches a client's settings, with the company id and client id both placed
 * as path segments.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.setting_variables.domain.SettingClientDTO
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface SettingApi {

    @GET("content/companies/{company_id}/clients/{id}/settings")
    fun getSettings(@Path("company_id") companyId: String, @Path("id") clientId: String): Flowable<SettingClientDTO>
}
