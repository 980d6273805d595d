/*
 * Runs the two email-token calls of the core user service: requestToken asks for a token for an
 * email, and verifyToken checks one. Each stores its callback in a field and then subscribes on
 * the io scheduler, so results arrive on the main thread. If a second call of the same kind starts
 * before the first finishes, the field is overwritten and both results go to the newer callback.
 */
package com.daltelio.cinemark.loyalty

import com.daltelio.cinemark.domain.UserEmail
import com.daltelio.cinemark.net.CinemarkApi
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.user.domain.EmailResponseToken
import com.garnolix.ckc.user.domain.EmailVerifyParam
import com.garnolix.ckc.user.domain.EmailVerifyResponseDTO
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class VerifyUserLoyalty(private val client: CinemarkApi) {

    private var tokenEmail: Long = 0
    private var callbackRequestToken: ((isSuccess: Boolean, expirationTime: Long) -> Unit)? = null
    private var callback: ((isSuccess: Boolean) -> Unit)? = null

    fun requestToken(dataUser: UserEmail, successfulValidation: ((isSuccess: Boolean, expirationTime: Long) -> Unit)) {
        val userEmailParam = EmailVerifyParam(email = dataUser.email)
        callbackRequestToken = successfulValidation
        val observable = CmkCore.getInstance().getUserServices().postCreateToken(userEmailParam)
        executeObservable(observable)
    }

    fun verifyToken(emailVerifyParam: EmailVerifyParam, successfulValidation: ((isSuccess: Boolean) -> Unit)) {
        callback = successfulValidation
        val observable = CmkCore.getInstance().getUserServices().postVerifyToken(emailVerifyParam)
        executeObservableVerifyEmail(observable)
    }

    private fun executeObservableVerifyEmail(observable: Flowable<EmailVerifyResponseDTO>) {
        // A resultCode of 0 means verified; any other code, or any error, reports false.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    callback?.invoke((response.resultCode == 0))
                            ?: callback?.invoke(false)
                }, { throwable ->
                    callback?.invoke(false)
                })
    }

    private fun executeObservable(observable: Flowable<EmailResponseToken>) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if(response.expiresAt == null) {
                        callbackRequestToken?.invoke(false, 0)
                    } else {
                        if (response.expiresAt != null) {
                            calculateExpiryTime(response)
                        }
                    }
                }, { throwable ->
                    callbackRequestToken?.invoke(false, 0)
                })
    }

    private fun calculateExpiryTime(emailResponseToken: EmailResponseToken) {
        try {
            val dateFormat = SimpleDateFormat(DATE_FORMAT_TYPE)
            // If either string is null or doesn't match the pattern, parse throws, and the catch
            // reports (false, 0).
            val expiryTimeDate = dateFormat.parse(emailResponseToken.expiresAt)
            val createdAtDate = dateFormat.parse(emailResponseToken.updatedAt)
            val timeDiffMs = expiryTimeDate.time - createdAtDate.time
            // Integer division truncates to whole minutes: from updatedAt 10:00:00.000 to
            // expiresAt 10:15:30.000 is 930000 ms, or 930 s, which gives 15.
            val notificationSeconds = (timeDiffMs / 1000) / 60
            callbackRequestToken!!.invoke(true, notificationSeconds)
        } catch (e: Exception) {
            callbackRequestToken!!.invoke(false, 0)
        }
    }

    companion object {
        /**
         * There is no zone field, so both times are read in the device's default zone. That offset
         * cancels in the difference, and parse ignores any text after the milliseconds.
         */
        private const val DATE_FORMAT_TYPE = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    }
}
