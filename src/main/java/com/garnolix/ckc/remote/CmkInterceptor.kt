package com.garnolix.ckc.remote

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Lets GET interfaces declare query names such as "_format" or "_select" and have them sent as
 * "$format" or "$select".
 */
class CmkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // Only GET is rewritten; POST and DELETE requests, whose bodies carry the data, pass
        // through unchanged.
        if (request.method.equals("GET")) {
            // The check and the replace cover the whole URL string, so underscores in the host,
            // path or parameter values are turned into "$" as well.
            if (request.url.toString().contains("_")) {
                // Query options are sent with "_" and rewritten to the "$" prefix the server expects
                val url = URLDecoder.decode(request.url.toString().replace("_", "$"), StandardCharsets.UTF_8.name())
                // The rebuilt request copies only the URL and headers, so it is a GET with no body
                // and none of the original request's tags.
                val adoptedRequest = Request.Builder().url(url).headers(request.headers).build()

                return chain.proceed(adoptedRequest)
            }
        }
        return chain.proceed(request)
    }
}
