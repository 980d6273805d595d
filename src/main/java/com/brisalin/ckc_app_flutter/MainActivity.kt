/*
 * Connects a named channel to a client object: each incoming call is routed by its method name,
 * its result callback is stored, and a callback registered on the client later answers that stored
 * result. The stored result holds only one call at a time, so each new call replaces the one
 * before.
 */
package com.brisalin.ckc_app_flutter

import android.content.Intent
import io.flutter.embedding.android.h_2
import io.flutter.embedding.engine.a_2
import io.flutter.plugins.GeneratedPluginRegistrant
import h2.b_2
import n6.j_2
import n6.k_2
import java.util.HashMap

class MainActivity : h_2() {
    /**
     * Holds only the latest call's result, so an earlier caller that has not been answered yet is
     * never answered by this class.
     */
    private var pendingResult: k_2.d_2? = null
    private var lastMethod: String = ""

    private val channelName = "bol.payment.channel"

    private val paymentClient: b_2 = b_2(this)

    override fun h(flutterEngine: a_2) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        paymentClient.i(false)


        val channel = k_2(flutterEngine.j().j(), channelName)

        channel.e { call, result ->
            handleMethodCall(call, result)
        }
    }

    private fun handleMethodCall(
            call: j_2,
            result: k_2.d_2
    ) {
        pendingResult = result
        lastMethod = call.a


        // A method name not listed here gets no reply, but its result is still stored.
        when (call.a) {
            "startPaymentBo" -> startPayment(applicationContext, paymentClient, call)
            "startOtpBo" -> startOtp(call)
        }
    }

    private fun startPayment(context: android.content.Context, paymentClient: b_2, call: j_2) {
        paymentClient.h { intent -> finishWithResult(1, 1, intent) }
        // A missing accessToken is sent as an empty string.
        val accessToken = call.a<String>("accessToken") ?: ""
        paymentClient.d(accessToken)
    }


    private fun startOtp(call: j_2) {
        paymentClient.h { intent -> finishWithResult(1, 1, intent) }
        val idInternal = call.a<String>("internalOrderId") ?: ""
        val pareq      = call.a<String>("pareq")           ?: ""
        paymentClient.e(pareq,idInternal)
    }

    /**
     * Copies the intent's extras into a map and replies with it; a null intent replies null, and
     * an intent without extras replies with an empty map.
     */
    fun finishWithResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data != null){
            val extras = data.extras
            // Bundle -> Map<String, Any?>
            val map = HashMap<String, Any?>().apply {
                extras?.keySet()?.forEach { key -> put(key, extras.get(key)) }
            }
            pendingResult?.success(map)
        } else {
            pendingResult?.success(null)
        }
    }
}
