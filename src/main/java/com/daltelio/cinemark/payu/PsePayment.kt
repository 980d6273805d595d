package com.daltelio.cinemark.payu

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.ui.fragments.PurchaseConfirmFragment

/**
 * Runs a PSE payment's bank page in the purchase screen's web view and reports each step to the
 * screen as a numeric state:
 * - 101: the bank page has loaded and can be shown;
 * - 103: the page could not be loaded; 104: its secure connection was refused;
 * - 105: the gateway sent the browser back with the payment's result (the PaymentUrl);
 * - 106: the page tried to open a PDF, which the web view cannot show;
 * - 107: a further page is loading; 108: it has loaded.
 * PayU sends the browser back to the response URL the payment named, with the result in the query;
 * that page is known by its lapTransactionState parameter, and is not loaded. The bank page's URL
 * comes from the payment controller, so the API client is not called here.
 */
class PsePayment(val cinemarkApi: CinemarkApi, private val fragment: PurchaseConfirmFragment) {

    fun interface OnPseStateListener {
        fun onState(pseInfo: PaymentUrl?, state: Int)
    }

    var activeWebView = false
        private set
    private var pageShown = false

    @SuppressLint("SetJavaScriptEnabled")
    fun executePse(pseUrl: String, listener: OnPseStateListener) {
        val webView = fragment.webviewPse
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        activeWebView = true
        pageShown = false
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                handleUrl(view, url, listener)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (activeWebView && !handleUrl(view, url, listener) && pageShown) {
                    listener.onState(null, STATE_LOADING)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!activeWebView) return
                if (pageShown) {
                    listener.onState(null, STATE_LOADED)
                } else {
                    pageShown = true
                    listener.onState(null, STATE_PAGE_READY)
                }
            }

            // This form is called for the page itself, not for the images and scripts it loads.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                if (activeWebView) listener.onState(null, STATE_LOAD_ERROR)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
                handler.cancel()
                if (activeWebView) listener.onState(null, STATE_SSL_ERROR)
            }
        }
        webView.loadUrl(pseUrl)
    }

    /**
     * True when the URL was the gateway's answer or a PDF, which are handled here and not loaded.
     */
    private fun handleUrl(view: WebView, url: String, listener: OnPseStateListener): Boolean {
        if (UrlDecode(url).checkRedirectionPdf(url)) {
            view.stopLoading()
            listener.onState(null, STATE_PDF)
            return true
        }
        if (Uri.parse(url).getQueryParameter(RESULT_PARAMETER) != null) {
            activeWebView = false
            view.stopLoading()
            listener.onState(decodeResult(url), STATE_FINISHED)
            return true
        }
        return false
    }

    /**
     * UrlDecode reads a query written as base/?key=value&...; the answer may come with or without
     * the slash.
     */
    private fun decodeResult(url: String): PaymentUrl {
        val base = url.substringBefore('?').removeSuffix("/")
        return UrlDecode(base).decodeParams(base + "/?" + url.substringAfter('?'))
    }

    /**
     * Stops the bank page; its later events are no longer reported.
     */
    fun closeWebView() {
        activeWebView = false
        fragment.webviewPse?.let {
            it.stopLoading()
            it.loadUrl("about:blank")
        }
    }

    companion object {
        const val STATE_PAGE_READY = 101
        const val STATE_LOAD_ERROR = 103
        const val STATE_SSL_ERROR = 104
        const val STATE_FINISHED = 105
        const val STATE_PDF = 106
        const val STATE_LOADING = 107
        const val STATE_LOADED = 108
        private const val RESULT_PARAMETER = "lapTransactionState"
    }
}
