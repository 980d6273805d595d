/*
 * Declares the Retrofit endpoints for the loyalty account flow: login, sign-up, email token
 * creation and verification, password recovery and profile update. Each method POSTs its DTO as
 * the body with a Content-Type header the caller passes and returns a Flowable of the parsed
 * response. Four of the six also send a connectapitoken header.
 */
package com.garnolix.ckc.remote.api

import com.garnolix.ckc.domain.request.ResponseBase
import com.garnolix.ckc.user.domain.EmailRequestTokenDTO
import com.garnolix.ckc.user.domain.EmailResponseToken
import com.garnolix.ckc.user.domain.EmailVerifyRequestDTO
import com.garnolix.ckc.user.domain.EmailVerifyResponseDTO
import com.garnolix.ckc.user.domain.MemberFoundDTO
import com.garnolix.ckc.user.domain.UserDTO
import com.garnolix.ckc.user.domain.UserLoginDTO
import com.garnolix.ckc.user.domain.UserRecoveryPasswordDTO
import com.garnolix.ckc.user.domain.UserloggedDTO

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, and
     * {country_code} is filled from countryCode.
     */
    @POST("vista/country/{country_code}/loyalty/login")
    fun login(
        @Header("Content-Type") contentType: String,
        @Header("connectapitoken") connectApiToken: String,
        @Path("country_code") countryCode: String,
        @Body userLoginDTO: UserLoginDTO
    ): Flowable<UserloggedDTO>

    @POST("vista/country/{country_code}/loyalty/sign-up")
    fun signUp(
        @Header("Content-Type") contentType: String,
        @Header("connectapitoken") connectApiToken: String,
        @Path("country_code") countryCode: String,
        @Body userRequest: UserDTO
    ): Flowable<ResponseBase>

    /**
     * This route has no country segment. Its leading slash makes Retrofit resolve it from the host
     * root, ignoring any path segment in the base URL.
     */
    @POST("/loyalty/tokens")
    fun createToken(
        @Header("Content-Type") contentType: String,
        @Body emailRequest: EmailRequestTokenDTO
    ): Flowable<EmailResponseToken>

    @POST("/loyalty/tokens/verify")
    fun verifyToken(
        @Header("Content-Type") contentType: String,
        @Header("connectapitoken") connectApiToken: String,
        @Body emailRequest: EmailVerifyRequestDTO
    ): Flowable<EmailVerifyResponseDTO>

    /**
     * Like createToken, this call sends no connectapitoken header, only the country in the path.
     */
    @POST("vista/country/{country_code}/loyalty/recovery-password")
    fun recoveryPassword(
        @Header("Content-Type") contentType: String,
        @Path("country_code") countryCode: String,
        @Body userRecoveryPasswordDTO: UserRecoveryPasswordDTO
    ): Flowable<MemberFoundDTO>

    /**
     * Unlike the other country routes, this path starts with a slash, so it resolves from the host
     * root. It takes the same UserDTO body as signUp.
     */
    @POST("/vista/country/{country_code}/loyalty/update-user")
    fun update(
        @Header("Content-Type") contentType: String,
        @Header("connectapitoken") connectApiToken: String,
        @Path("country_code") countryCode: String,
        @Body userDTO: UserDTO
    ): Flowable<ResponseBase>
}
