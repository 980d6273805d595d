package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daltelio.cinemark.service.RegistrationIntentService;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

/**
 * The launcher. It has the push token checked (RegistrationIntentService uploads it only when it
 * changed), then sends a first run, with no favourite theater stored yet, to choose the city and
 * favourite theaters, and everyone else to the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, RegistrationIntentService.class));

        String favTheaters = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV);
        if (favTheaters == null || favTheaters.isEmpty()) {
            IntentHelper.goToChooseFavTheaters(this, null);
            finish();
        } else {
            IntentHelper.goToMainActivity(this);
        }
    }
}
