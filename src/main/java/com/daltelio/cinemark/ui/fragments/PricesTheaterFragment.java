/*
 * Shows a theater's price table, passed in as an HTML string, inside a web view styled by a
 * stylesheet from the app's assets. newInstance stores the HTML in the fragment arguments.
 * onCreateView binds the web view before getTariff reads the HTML back and loads it.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;

public class PricesTheaterFragment extends BaseFragment {

    @BindView(R.id.webview_prices)
    WebView mWebviewPrices;

    public static PricesTheaterFragment newInstance(String data) {

        Bundle args = new Bundle();

        PricesTheaterFragment fragment = new PricesTheaterFragment();
        args.putString("com.android.cinemark.PARAM_HTML", data);
        fragment.setArguments(args);
        return fragment;
    }

    private void getTariff() {
        // Needs the arguments set by newInstance; a null HTML string leaves the web view blank.
        String data = getArguments().getString("com.android.cinemark.PARAM_HTML");
        if (data != null) {
            WebSettings settings = mWebviewPrices.getSettings();
            settings.setDisplayZoomControls(true);
            settings.setDefaultTextEncodingName("utf-8");
            // The relative href resolves against the base URL passed below, so style.css is read
            // from the app's assets folder.
            String htmlStyle = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + data;
            Log.d("HTML", data);
            mWebviewPrices.loadDataWithBaseURL("file:///android_asset/", htmlStyle, "text/html", "utf-8", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_prices_theater, container, false);
        ButterKnife.bind(this, root);
        getTariff();
        return root;
    }
}
