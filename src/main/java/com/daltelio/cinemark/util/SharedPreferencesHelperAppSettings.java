/*
 * Reads and writes app-level settings in the private Android SharedPreferences file named by
 * PREFS_APP. Every public method calls initAppPref first, which opens the file through
 * CinemarkApplication.getInstance on first use and reuses it afterwards. The application instance
 * must therefore exist before the first call. Missing keys read as null or false.
 */
package com.daltelio.cinemark.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltelio.cinemark.application.CinemarkApplication;

/**
 * Manejador de los valores introducidos por el usuario.
 */
public class SharedPreferencesHelperAppSettings {

    private static final String FILE_NAME = "settings";
    /**
     * Shared across calls and replaced by each save; apply updates the in-memory value at once and
     * writes to disk asynchronously.
     */
    private static SharedPreferences.Editor sEditor;

    private static SharedPreferences appSharedPreferences;

    private static void initAppPref() {
        // Opens the file only once; later calls reuse the cached reference.
        if(appSharedPreferences == null) {
            CinemarkApplication instance = CinemarkApplication.getInstance();
            CinemarkApplication.getInstance().getApplicationContext();
            appSharedPreferences = instance.getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
        }
    }

    /**
     * A compile-time constant, so initAppPref can read it above its declaration.
     */
    private static final String PREFS_APP = "appValuesSettings";

    /**
     * Key strings for saved settings; if one changes, values saved under the old string are no
     * longer found.
     */
    public static final String PARAM_THEATERS_FAV = "com.android.android.theater_fav";
    public static final String PARAM_THEATERS_LOYALTY = "com.android.android.loyalty";
    public static final String PARAM_CITY_FAV = "com.android.android.city_fav";
    public static final String PARAM_SKIP_SUGGESTION = "com.android.android.show.suggestion";
    public static final String PARAM_RATE_LATER = "com.android.android.app_rate_later";
    public static final String PARAM_WAS_APP_RATED = "com.android.android.app_rated";
    public static final String PARAM_SHOW_RATE_DIALOG = "com.android.android.show_dialog_to_rate";
    public static final String PARAM_SKIP_MOVIE = "com.android.android.showMessageAccountCreated.movie.promo";
    public static final String PARAM_APP_OUTDATED = "com.android.android.appOutdated";
    public static final String PARAM_LAST_VERSION_RATE = "com.android.android.last_version_to_rate";
    public static final String PARAM_LAST_VERSION_REVIEW = "com.android.android.lastVersionReview";
    public static final String PARAM_LAST_UPDATE = "com.android.android.lastUpdate";
    public static final String PARAM_MAC_DEVICE = "com.android.android.mac";
    public static final String PARAM_SAVE_MAC_DEVICE = "com.android.android.save_mac";
    public static final String PARAM_INSTALLATION_ID = "com.android.android.installation";

    public static final String SENT_TOKEN_TO_SERVER = "com.android.android.sentTokenToServer";
    public static final String GCM_TOKEN = "com.android.android.gcmToken";

    public static void saveString(String key, String value) {
        initAppPref();
        sEditor = appSharedPreferences.edit();
        sEditor.putString(key, value);
        sEditor.apply();
    }

    public static void saveBoolean(String key, boolean value) {
        initAppPref();
        sEditor = appSharedPreferences.edit();
        sEditor.putBoolean(key, value);
        sEditor.apply();
    }

    /**
     * Returns null for an absent key, so callers check before use.
     */
    public static String loadString(String key) {
        initAppPref();
        return appSharedPreferences.getString(key, null);
    }

    public static Boolean loadBoolean(String key) {
        initAppPref();
        return appSharedPreferences.getBoolean(key, false);
    }
}
