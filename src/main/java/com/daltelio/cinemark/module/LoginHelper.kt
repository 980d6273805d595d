/*
 * Logs a stored or given user in by first cancelling the user's open orders and then validating
 * the user against the server. The results are passed to one shared DoLoginListener. A valid
 * response has its loyalty member data saved to preferences before the listener hears about
 * success, activation or a failure code. The listener is set by doLogin and kept in the singleton,
 * so it must be set before validateLogin runs, and a later doLogin replaces it for any callbacks
 * still pending.
 */
package com.daltelio.cinemark.module

import com.daltelio.cinemark.domain.LoyaltyMember
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.UserSession
import com.daltelio.cinemark.domain.ValidateUser
import com.daltelio.cinemark.net.responses.BaseResponseVista
import com.daltelio.cinemark.net.responses.ValidateUserResponse
import com.daltelio.cinemark.util.AESCrypt
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class LoginHelper @Inject constructor(var networkModule: NetworkModule) {

    /**
     * Lets the address1 check in validateLogin ask for a profile update only once in a row; any
     * other outcome sets it back to true.
     */
    var isFirstIntent = true
    /**
     * Set only by doLogin; calling validateLogin on its own before any doLogin makes the first
     * callback throw, because the property is still uninitialized.
     */
    lateinit var mListener: DoLoginListener

    /**
     * Failure codes passed to DoLoginListener.onLoginFailure.
     */
    companion object {
        const val CODE_SERVICE_FAILURE = 0
        const val CODE_USER_NO_ACTIVATED = 1
        const val CODE_USER_ERROR_GRAL = 2
        const val CODE_USER_LOGIN_WRONG = 3
        const val CODE_USER_OPEN_LOGIN = 4
        const val CODE_USER_TO_UPDATE = 5
        const val CODE_USER_NOT_VERIFIED = 6
    }

    interface DoLoginListener {
        fun onLoginSuccess()
        fun onLoginFailure(code: Int)
        fun onActivateUser(memberActivate: MemberActivate)
    }


    /**
     * The !! needs a non-null user. Validation starts only from onResponse, so it runs after the
     * cancel call has answered, whatever its HTTP status. A network failure stops the login with
     * CODE_SERVICE_FAILURE.
     */
    private fun cancelOrdersOpen(user: ValidateUser?) {
        networkModule
            .provideRetrofit()
            .cancelOrders(Util.getUrlCancelOrders(), UserSession(user!!.UserSessionId))
            .enqueue(object : Callback<BaseResponseVista> {
                override fun onResponse(
                    call: Call<BaseResponseVista>,
                    response: Response<BaseResponseVista>
                ) {
                    validateLogin(user)
                }

                override fun onFailure(call: Call<BaseResponseVista>, t: Throwable) {
                    mListener.onLoginFailure(CODE_SERVICE_FAILURE)
                }

            })
    }

    fun doLogin(listener: DoLoginListener) {
        mListener = listener
        cancelOrdersOpen(SharedPreferencesHelper.getCurrentUser())
    }

    /**
     * A null user falls back to the user stored in preferences, which makes this behave like the
     * single-argument overload.
     */
    fun doLogin(listener: DoLoginListener, user: ValidateUser?) {

        val mUser = user ?: SharedPreferencesHelper.getCurrentUser()
        mListener = listener
        cancelOrdersOpen(mUser)
    }

    fun validateLogin(user: ValidateUser) {
        networkModule
            .provideRetrofit()
            .validateUser(
                "YOUR_VALIDATE_USER_TOKEN",
                Util.getValidateUserUrl(),
                user
            )
            .enqueue(object : Callback<ValidateUserResponse> {
                override fun onResponse(
                    call: Call<ValidateUserResponse>,
                    response: Response<ValidateUserResponse>
                ) {
                    // No LoyaltyMember means the session is not usable. The listener is told to
                    // reopen login and stored preferences are wiped. An error status has no body
                    // and is reported as a service failure.
                    if (response.body() == null) {
                        mListener.onLoginFailure(CODE_SERVICE_FAILURE)
                    } else if (response.body()!!.LoyaltyMember != null) {

                        val cleanString: String =
                            Util.stripNonDigits(response.body()?.LoyaltyMember?.ExpiryDate)
                        // Date(Long) reads the remaining digits as milliseconds since the epoch,
                        // and the result is used below to decide whether the membership is still
                        // current.
                        val date = Date(cleanString.toLong())
                        // An empty nationalID is replaced by suburb, so nationalID "" with suburb
                        // "X" saves "X"; a null nationalID does not match "" and is kept as null.
                        val nationalID =
                            if (response.body()?.LoyaltyMember?.nationalID == "")
                                response.body()?.LoyaltyMember?.suburb
                            else
                                response.body()?.LoyaltyMember?.nationalID

                        try {
                            SharedPreferencesHelper
                                .saveUserPreferencesVista(
                                    response.body()?.LoyaltyMember!!.gender,
                                    response.body()?.LoyaltyMember!!.dateOfBirth,
                                    nationalID,
                                    response.body()?.LoyaltyMember!!.clubID.toString(),
                                    response.body()?.LoyaltyMember!!.memberLevelId,
                                    response.body()?.LoyaltyMember!!.memberId,
                                    date.after(Date()) && response.body()?.LoyaltyMember!!.isMembershipActivated,
                                    response.body()?.LoyaltyMember!!.email,
                                    AESCrypt.encrypt(user.memberPassword),
                                    user.userSessionId,
                                    response.body()?.LoyaltyMember?.mobilePhone,
                                    response.body()?.LoyaltyMember?.firstName,
                                    response.body()?.LoyaltyMember?.lastName,
                                    response.body()?.LoyaltyMember?.middleName,
                                    response.body()?.LoyaltyMember?.cardNumber,
                                    response.body()?.LoyaltyMember?.expiryDate,
                                    response.body()?.LoyaltyMember!!.address1,
                                    if (response.body()?.LoyaltyMember!!.isMembershipActivated) 1 else 0,
                                    response.body()!!.IsWebAccountActivated
                                )
                            // When address1 equals the literal on the first attempt, the listener
                            // gets CODE_USER_TO_UPDATE and the flag is cleared. If the same user
                            // is validated again, this branch is skipped and the flag is reset.
                            // Preferences are saved in both cases, because the save happens before
                            // this check.
                            if (response.body()?.LoyaltyMember!!.address1 == "ACTi"
                                && isFirstIntent
                            ) {
                                isFirstIntent = false
                                mListener.onLoginFailure(CODE_USER_TO_UPDATE)
                            } else {
                                isFirstIntent = true
                                if (response.body()!!.IsWebAccountActivated) {
                                    mListener.onLoginSuccess()
                                } else {
                                    // The web account is not activated, so the listener gets what
                                    // it needs to activate it, with the boolean fixed to false;
                                    // the !! on memberId means a missing id ends in the catch
                                    // below.
                                    mListener.onActivateUser(
                                        MemberActivate(
                                            response.body()?.LoyaltyMember!!.clubID.toString(),
                                            false,
                                            response.body()?.LoyaltyMember!!.memberId!!,
                                            user.UserSessionId,
                                            response.body()?.LoyaltyMember!!.email,
                                            response.body()?.LoyaltyMember!!.fullName
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while saving or building the listener call,
                            // including a failed !! or an encryption error, is reported as
                            // CODE_USER_LOGIN_WRONG.
                            mListener.onLoginFailure(CODE_USER_LOGIN_WRONG)
                            e.printStackTrace()
                        }

                    } else {
                        mListener.onLoginFailure(CODE_USER_OPEN_LOGIN)
                        SharedPreferencesHelper.clearPreferences()
                    }
                }

                override fun onFailure(call: Call<ValidateUserResponse>, t: Throwable) {
                    mListener.onLoginFailure(CODE_SERVICE_FAILURE)
                }
            })
    }


    /**
     * Makes the same update, success or activation decision as validateLogin, but works from an
     * already parsed member and has no once-only handling through isFirstIntent.
     */
    private fun checkConfigUser(
        member: LoyaltyMember,
        user: ValidateUser,
        webAccountActivated: Boolean
    ) {
        if (member.address1 == "ACTi") {
            mListener.onLoginFailure(CODE_USER_TO_UPDATE)
        } else {
            when {
                webAccountActivated -> mListener.onLoginSuccess()
                else -> mListener.onActivateUser(
                    MemberActivate(
                        member.clubID.toString(),
                        false,
                        member.memberId!!,
                        user.UserSessionId,
                        member.email,
                        member.fullName
                    )
                )
            }
        }
    }
}
