/*
 * Fetches an OAuth token from the core auth service using the configured client id and secret, and
 * caches the last successful result for getOauToken. The request runs on the IO scheduler, and its
 * callback is delivered on the Android main thread.
 */
package com.garnolix.ckc.oauth

import com.garnolix.ckc.domain.request.AuthRequest
import com.garnolix.ckc.domain.responses.OAuthToken
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.setting.Credential

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Authenticator and access order with back
 */
class CmkCoreAuthenticatorImp(
    private val cmkCoreApi: CmkCoreApi,
    private val credential: Credential) : CmkCoreAuthenticator {

    var oAuthToken: OAuthToken? = null

    override fun getNewToken(newToken: (OAuthToken?) -> Unit) {

        val requestToken = AuthRequest(credential.clientId, credential.clientSecret, "client_credentials")

        cmkCoreApi.getAuthServices().getNewToken("application/json", "application/json", requestToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The token is cached before the callback runs, so getOauToken already returns
                    // it inside the callback.
                    oAuthToken = it
                    newToken(it)
                },
                {
                    // A failure passes null and leaves any earlier cached token in place.
                    newToken(null)
                })

    }

    override fun getRefresh(): String {
        TODO("not implemented")
    }

    override fun getOauToken(): OAuthToken? {
        return oAuthToken
    }

}
