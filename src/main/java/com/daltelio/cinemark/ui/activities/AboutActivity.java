/*
 * Shows the about screen: after super.onCreate, the version label reads "Versión " plus the app's
 * version name and code, and a tap on the URL label opens a fixed web address. The overrides hand
 * the base activity the layout resource and true for displayHomeAsUp.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.Util;

public class AboutActivity extends NewBaseActivity {


    @BindView(R.id.lab_version)
    TextView mLabVersion;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

    }




    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the view intent.
     */
    @OnClick(R.id.lab_url)
    void openUrl() {
        Intent openGarnolix = new Intent(Intent.ACTION_VIEW);
        openGarnolix.setData(Uri.parse("http://www.appmaker.example"));
        startActivity(openGarnolix);
    }


    private void initViews() {
        // getAppVersionCode wraps the code in parentheses, so name "2.1" and code 15 display as "Versión 2.1(15)".
        mLabVersion.setText("Versi\u00f3n " + Util.getAppVersionName(this) + Util.getAppVersionCode(this));
    }



    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }


}
