/*
 * Parses a redirect URL's query string into a PaymentUrl and checks whether a URL's path points at
 * a PDF. decodeParams collects the decoded query pairs into a map, and getPaymentInfo then copies
 * them by reflection into the PaymentUrl fields whose names match.
 */
package com.daltelio.cinemark.payu

import android.webkit.URLUtil
import com.daltelio.cinemark.payu.domain.PaymentUrl
import java.lang.reflect.Field
import java.net.URL
import java.net.URLDecoder
import java.util.HashMap
import java.util.Locale

class UrlDecode(private val urlBase : String) {



    fun decodeParams(url : String) : PaymentUrl{
        val params =  HashMap<String,String>()
        if(url.contains(urlBase)){
            // The prefix is removed as literal text, base then "/?", not as a regex.
            val query = url.replaceFirst("$urlBase/?", "")
            val command = query.split("&")
            // For "a=1&b=&c" this gives a="1" and b="", and "c" is skipped because it has no value
            // part. A repeated key keeps its last value.
            for ( value in command) {
                val key = value.split("=")[0]
                // Only the text between the first and second "=" is kept, so "k=x=y" stores "x".
                val valueFinal = value.split("=").getOrNull(1) ?: continue
                params[key] =  URLDecoder.decode(valueFinal,"UTF-8")
            }
        }
        return getPaymentInfo(params)
    }


    fun isContendBase(url : String) : Boolean{
        return url.contains(urlBase)
    }

    /**
     * Fills each declared field of [PaymentUrl] with the query parameter of the same name.
     */
    private fun getPaymentInfo(params : Map<String,String>): PaymentUrl {
        val paymentInfo = PaymentUrl()
        // Fields with no matching parameter are set to null.
        val fields: Array<Field> = paymentInfo.javaClass.declaredFields
        for (field in fields) {
            val name = field.name
            field.isAccessible = true
            try {
                field[paymentInfo] = params[name]
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return paymentInfo
    }


    fun checkRedirectionPdf(url : String) : Boolean{
        try{
            if (URLUtil.isValidUrl(url) &&  URL(url).toURI() != null){
                val myPDFUrl = URL(url)
                val path = myPDFUrl.path
                // Only the path is checked, case-insensitively, so "/files/Ticket.PDF" gives true
                // and a "pdf" found only in the query gives false.
                return path.toLowerCase(Locale.getDefault()).contains("pdf")
            }
        }catch (t: Exception){
            t.printStackTrace()
        }
        return  false
    }

}
