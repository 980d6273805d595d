/*
 * Declares two GET calls under a company path: one fetches promotion content through fixed query
 * parameters, and the other fetches promotional campaigns with free-form query options.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.content.campaigns.domain.CampaignResponse
import com.garnolix.ckc.content.domian.PromotionContent
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ContentApi {

    /**
     * All four query values are non-null strings, so each one is always sent, even when it is
     * empty.
     */
    @GET("/content/companies/{companyId}/promotions-content")
    fun getPremieres(@Path("companyId") companyId: String,
                     @Query("theaters") theaters: String,
                     @Query("alliedCommercials") alliedCommercials: String,
                     @Query("recordStatus") recordStatus: String,
                     @Query("category") category: String): Flowable<List<PromotionContent>>

    /**
     * Each map entry becomes one query parameter, so callers choose which campaign filters to
     * send.
     */
    @GET("/content/companies/{companyId}/promotional-campaigns")
    fun getCampaigns(@Path("companyId") companyId: String,
                     @QueryMap options: Map<String,String>
                    ): Flowable<CampaignResponse>


}
