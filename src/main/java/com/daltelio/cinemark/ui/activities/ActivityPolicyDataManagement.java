/*
 * Shows the purchase terms and the data-management policy together in a WebView. onCreate blanks
 * the toolbar title, then loadTerms fetches both texts by key through Util.getKeyFromDatabase,
 * joins them and loads the result as UTF-8 HTML.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.util.Util;

public class ActivityPolicyDataManagement extends NewBaseActivity {

    @BindView(R.id.webview_content)
    WebView mLabContent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("");
        loadTerms();
    }

    private void loadTerms() {
        // In HTML the "\n" joiner is ordinary whitespace, so the two texts run on unless they
        // carry their own block markup.
        String termsAndCondition = Util.getKeyFromDatabase("msgTermsAndConditionPurchase") + "\n" + Util.getKeyFromDatabase("msgDataManagementPolicy");
        WebSettings webSettings = mLabContent.getSettings();
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mLabContent.loadDataWithBaseURL(null, termsAndCondition, "text/html", "utf-8", null);
    }


    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_data_management;
    }
}
