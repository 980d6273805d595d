package com.garnolix.ckc.oauth

import com.garnolix.ckc.domain.responses.OAuthToken

/**
 * Authenticator and access order with back
 * Interface with the necessary methods to make requests
 */
interface CmkCoreAuthenticator {
    /**
     * Get information from the authentication service and send it as
     * ClientId, ClientSecret, grant type to authenticate a new token.
     * @param newToken is the response of the request operation.
     * */
    fun getNewToken(newToken: (OAuthToken?) -> Unit)

    /**
     * Get the previously authenticated token.
     * */
    fun getOauToken(): OAuthToken?

    /**
     * Get the refresh token.
     * */
    fun getRefresh(): String

}
