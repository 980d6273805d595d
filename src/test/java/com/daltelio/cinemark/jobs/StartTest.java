package com.daltelio.cinemark.jobs;

import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (CinemarkApplication sets up the graph, the database, the bus, the core client, the
 * preferences and the jobs, which the screens below use) and the launcher's routing of a returning user; the
 * first run's routing is the start of FirstRunAndPickersTest's first-run test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void returningUserLandsOnTheBillboard() {
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, "Bogota");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "701");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_LOYALTY, "201");
        Device.launch();
        HomeActivity home = (HomeActivity) Device.next();
        Device.waitUntil("the billboard's films", () -> home.getmFilmList().stream()
                .anyMatch(film -> film.getTitle().equals("El Faro del Sur")));
    }
}
