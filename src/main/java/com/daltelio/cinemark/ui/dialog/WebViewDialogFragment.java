/*
 * Shows a web page in an untitled dialog: newInstance stores the address, a layout holding a
 * WebView is inflated, and once the view exists the WebView is configured and loads that address.
 */
package com.daltelio.cinemark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.daltelio.cinemark.R;

public class WebViewDialogFragment extends DialogFragment {

    public static final String TAG = "dialog_fragment_webview";

    private String url;
    private WebView mWebWiew;

    public static WebViewDialogFragment newInstance(String url) {
        WebViewDialogFragment dialogFragment = new WebViewDialogFragment();
        dialogFragment.url = url;

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A theme of 0 lets DialogFragment choose its default dialog theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configure the web view and keep navigation inside it
        mWebWiew = (WebView) view.findViewById(R.id.webView);
        mWebWiew.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport scales pages laid out for wide screens down
        // to the dialog's width.
        mWebWiew.getSettings().setLoadWithOverviewMode(true);
        mWebWiew.getSettings().setUseWideViewPort(true);
        mWebWiew.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the link itself; without
                // this override, a tapped link could open in an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        mWebWiew.loadUrl(url);
    }
}
