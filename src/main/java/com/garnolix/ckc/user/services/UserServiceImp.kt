/*
 * Implements UserService by turning each call into a UserApi request with a JSON content type, the
 * country code and, on most calls, the connect API token from CmkCoreSettings. Sign-up and update
 * write configured loyalty values into the caller's UserDTO before sending it. The email token
 * calls build new request DTOs in private helpers. Each method hands back UserApi's Flowable
 * without adding error handling or threading.
 */
package com.garnolix.ckc.user.services

import com.garnolix.ckc.domain.request.ResponseBase
import com.garnolix.ckc.remote.api.UserApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting.toLowerCase
import com.garnolix.ckc.setting.toUpperCase
import com.garnolix.ckc.user.domain.EmailData
import com.garnolix.ckc.user.domain.EmailRequestTokenDTO
import com.garnolix.ckc.user.domain.EmailResponseToken
import com.garnolix.ckc.user.domain.EmailVerifyParam
import com.garnolix.ckc.user.domain.EmailVerifyRequestDTO
import com.garnolix.ckc.user.domain.EmailVerifyResponseDTO
import com.garnolix.ckc.user.domain.MemberFoundDTO
import com.garnolix.ckc.user.domain.UserDTO
import com.garnolix.ckc.user.domain.UserLoginDTO
import com.garnolix.ckc.user.domain.UserRecoveryPasswordDTO
import com.garnolix.ckc.user.domain.UserloggedDTO

import io.reactivex.Flowable

class UserServiceImp(private val userApi: UserApi, private val cmkCoreSettings: CmkCoreSettings) : UserService {

    override fun putLogin(body: UserLoginDTO): Flowable<UserloggedDTO> {
       // The country code goes through the toLowerCase extension here, while the email token
       // bodies use toUpperCase.
       return userApi.login(contentType = "application/json", connectApiToken = cmkCoreSettings.connectApiToken, countryCode = cmkCoreSettings.countryCode.toLowerCase(), userLoginDTO = body)
    }

    override fun putSignUp(body: UserDTO): Flowable<ResponseBase> {
        // This changes the caller's own DTO, so the object passed in stays changed after the call.
        // Any club, external or level IDs it carried are replaced by the configured ones.
        body.loyaltyMember.clubID = cmkCoreSettings.userSettings.clubID
        body.loyaltyMember.externalID = cmkCoreSettings.userSettings.externalID
        body.loyaltyMember.memberLevelId = cmkCoreSettings.userSettings.memberLevelID
        return userApi.signUp(contentType = "application/json", connectApiToken = cmkCoreSettings.connectApiToken, countryCode = cmkCoreSettings.countryCode.toLowerCase(), userRequest = body)
    }

    override fun putRecoveryPassword(userName: String, emailAddress: String): Flowable<MemberFoundDTO> {
        // Combines the two user inputs with the configured language tag, ticketing home URL, reset
        // URL format and alternate-language flag into one request body.
        val dto = UserRecoveryPasswordDTO(
            emailData = EmailData(
                customerLanguageTag = cmkCoreSettings.userSettings.customerLanguageTag,
                internetTicketingHomeUrl = cmkCoreSettings.userSettings.internetTicketingHomeUrl,
                internetTicketingResetPasswordUrlFormat = cmkCoreSettings.userSettings.internetTicketingResetPasswordUrlFormat,
                isAltLang = cmkCoreSettings.userSettings.isAltLang
            ),
            emailAddress = emailAddress,
            username = userName
        )
        // Unlike login, sign-up and update, this request sends no connect API token.
        return userApi.recoveryPassword(contentType = "application/json",
            countryCode = cmkCoreSettings.countryCode.toLowerCase(),
            userRecoveryPasswordDTO = dto
        )
    }

    override fun putUpdateUser(body: UserDTO): Flowable<ResponseBase> {
        // Only the club and member level are overwritten here. Unlike putSignUp, externalID keeps
        // the value the caller supplied.
        body.loyaltyMember.clubID = cmkCoreSettings.userSettings.clubID
        body.loyaltyMember.memberLevelId = cmkCoreSettings.userSettings.memberLevelID
        return userApi.update(
            contentType = "application/json",
            connectApiToken = cmkCoreSettings.connectApiToken,
            countryCode = cmkCoreSettings.countryCode.toLowerCase(),
            userDTO = body
        )
    }

    override fun postCreateToken(param: EmailVerifyParam): Flowable<EmailResponseToken> {
        val dto = buildRequestCreateToken(param.email)
        return userApi.createToken(contentType = "application/json", emailRequest = dto)
    }

    /**
     * The request body holds only the email and the country code passed through toUpperCase.
     */
    private fun buildRequestCreateToken(emailAddress: String):EmailRequestTokenDTO{

        return EmailRequestTokenDTO(
            countryCode = cmkCoreSettings.countryCode.toUpperCase(),
            email = emailAddress
        )


    }

    override fun postVerifyToken(param: EmailVerifyParam): Flowable<EmailVerifyResponseDTO> {
        val dto = buildEmailVerifyToken(param)
        return userApi.verifyToken(contentType = "application/json", connectApiToken = cmkCoreSettings.connectApiToken, emailRequest = dto)
    }

    /**
     * A null memberId is sent as an empty string, a null token falls back to 55, and a non-null
     * token is converted with toLong.
     */
    private fun buildEmailVerifyToken(param: EmailVerifyParam):EmailVerifyRequestDTO{

        return EmailVerifyRequestDTO(
            countryCode = cmkCoreSettings.countryCode.toUpperCase(),
            email = param.email,
            memberId = param.memberId.orEmpty(),
            token = param.token?.toLong() ?: 55,
            optionalClientId = cmkCoreSettings.optionalClientId
        )


    }
}
