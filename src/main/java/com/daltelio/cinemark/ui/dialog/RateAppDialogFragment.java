/*
 * Shows a titleless rate-the-app dialog from its own layout. Each choice method records the answer
 * in the app settings before dismissing. onContinueClick saves the rate-later flag with the
 * current version name, onRateClick saves the rated flag and opens the store page, and
 * onCloseClick saves nothing.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;

/**
 * Asks the user to rate the app. Rating opens the app's store page and is not asked again; "not
 * now" postpones the question until the app's version changes; close only dismisses.
 */
public class RateAppDialogFragment extends DialogFragment {

    public static RateAppDialogFragment newInstance() {
        return new RateAppDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void onContinueClick() {
        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_RATE_LATER, true);
        // Storing the version name next to the flag ties the postponement to this version.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_RATE,
                Util.getAppVersionName(requireContext()));
        dismiss();
    }

    void onRateClick() {
        // The flag is saved before startActivity, so it is kept even if no app can open the link
        // and startActivity throws.
        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_WAS_APP_RATED, true);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
        dismiss();
    }

    void onCloseClick() {
        dismiss();
    }
}
