package com.daltelio.cinemark.payu;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.ui.fragments.PurchaseConfirmFragment;

/**
 * Runs a PSE payment's bank page in the purchase screen's web view and reports each step to the
 * screen as a numeric state:
 * <ul>
 * <li>101: the bank page has loaded and can be shown;</li>
 * <li>103: the page could not be loaded;</li>
 * <li>104: the page's secure connection was refused;</li>
 * <li>105: the gateway sent the browser back with the payment's result (the {@link PaymentUrl});</li>
 * <li>106: the page tried to open a PDF, which the web view cannot show;</li>
 * <li>107: a further page is loading; 108: it has loaded.</li>
 * </ul>
 * PayU sends the browser back to the response URL the payment named, with the result in the query;
 * that page is known by its lapTransactionState parameter, and is not loaded.
 */
public class PsePayment {

    public static final int STATE_PAGE_READY = 101;
    public static final int STATE_LOAD_ERROR = 103;
    public static final int STATE_SSL_ERROR = 104;
    public static final int STATE_FINISHED = 105;
    public static final int STATE_PDF = 106;
    public static final int STATE_LOADING = 107;
    public static final int STATE_LOADED = 108;

    private static final String RESULT_PARAMETER = "lapTransactionState";

    public interface OnPseStateListener {
        void onState(PaymentUrl pseInfo, int state);
    }

    private final PurchaseConfirmFragment fragment;
    private boolean activeWebView;
    private boolean pageShown;

    /**
     * The bank page's URL comes from the payment controller, so the API client is not called here.
     */
    public PsePayment(CinemarkApi cinemarkApi, PurchaseConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void executePse(String pseUrl, final OnPseStateListener listener) {
        WebView webView = fragment.webviewPse;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        activeWebView = true;
        pageShown = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url, listener);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (activeWebView && !handleUrl(view, url, listener) && pageShown) {
                    listener.onState(null, STATE_LOADING);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!activeWebView) {
                    return;
                }
                if (pageShown) {
                    listener.onState(null, STATE_LOADED);
                } else {
                    pageShown = true;
                    listener.onState(null, STATE_PAGE_READY);
                }
            }

            /**
             * This form is called for the page itself, not for the images and scripts it loads.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (activeWebView) {
                    listener.onState(null, STATE_LOAD_ERROR);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                if (activeWebView) {
                    listener.onState(null, STATE_SSL_ERROR);
                }
            }
        });
        webView.loadUrl(pseUrl);
    }

    /**
     * True when the URL was the gateway's answer or a PDF, which are handled here and not loaded.
     */
    private boolean handleUrl(WebView view, String url, OnPseStateListener listener) {
        UrlDecode urlDecode = new UrlDecode(url);
        if (urlDecode.checkRedirectionPdf(url)) {
            view.stopLoading();
            listener.onState(null, STATE_PDF);
            return true;
        }
        if (Uri.parse(url).getQueryParameter(RESULT_PARAMETER) != null) {
            activeWebView = false;
            view.stopLoading();
            listener.onState(decodeResult(url), STATE_FINISHED);
            return true;
        }
        return false;
    }

    /**
     * UrlDecode reads a query written as base/?key=value&...; the answer may come with or without
     * the slash.
     */
    private PaymentUrl decodeResult(String url) {
        int query = url.indexOf('?');
        String base = url.substring(0, query);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return new UrlDecode(base).decodeParams(base + "/?" + url.substring(query + 1));
    }

    /**
     * Stops the bank page; later page events are no longer reported.
     */
    public void closeWebView() {
        activeWebView = false;
        WebView webView = fragment.webviewPse;
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }

    public boolean getActiveWebView() {
        return activeWebView;
    }
}
