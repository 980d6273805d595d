/*
 * Declares one POST to accounts/oauth/token that sends an AuthRequest body with caller-chosen
 * Content-Type and Accept headers and emits the parsed OAuthToken through a Flowable.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.request.AuthRequest
import com.garnolix.ckc.domain.responses.OAuthToken
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    @POST("accounts/oauth/token")
    fun getNewToken(@Header("Content-Type") contentType: String,
                    @Header("Accept") accept: String,
                    @Body authRequest: AuthRequest): Flowable<OAuthToken>
}
