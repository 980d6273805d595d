package com.garnolix.ckc.remote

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
            // The check and the replace cover only the query parameter names; the host, path and
            // parameter values are left as they are.
            if (request.url.queryParameterNames.any { it.contains("_") }) {
                // Query options are sent with "_" and rewritten to the "$" prefix the server expects
                val query = request.url.encodedQuery!!.split("&").joinToString("&") {
                    it.substringBefore("=").replace("_", "$") + it.substring(it.substringBefore("=").length)
                }
                val url = request.url.newBuilder().encodedQuery(query).build()
                // The rebuilt request copies only the URL and headers, so it is a GET with no body
                // and none of the original request's tags.
                val adoptedRequest = Request.Builder().url(url).headers(request.headers).build()

                return chain.proceed(adoptedRequest)
            }
        }
        return chain.proceed(request)
    }
}
