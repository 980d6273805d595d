/*
 * Runs the app from its launcher under Robolectric with a server behind it. It covers the
 * first-run choice of city and favourite theater, the city and theater pickers reached from home
 * tabs, and the about and terms screens of the account hub. Settings are read and written through
 * SharedPreferencesHelperAppSettings under the CITY and THEATERS keys and a loyalty key.
 * afterFirstRun seeds these before launch, and the tests that call it then take the first screen
 * as home. A picker's choice reaches its caller only through result, which runs after the picker
 * is used and before the caller's text is awaited.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.NewLoginActivity;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * First run (city and favourite theaters), the city picker, the theater picker and about and terms,
 * from the launcher against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunAndPickersTest {

    /**
     * Preference keys read and written by the app, so the tests can seed and check them directly.
     */
    private static final String CITY = "com.android.android.city_fav";
    private static final String THEATERS = "com.android.android.theater_fav";

    /** The settings the first-run screen leaves: Bogota, with Andino as the favourite theater. */
    private static void afterFirstRun() {
        SharedPreferencesHelperAppSettings.saveString(CITY, "Bogota");
        // "701" is Andino in Bogota, and it goes with loyalty "201". The first-run test shows
        // Cali's Chipichape storing "721" with "221".
        SharedPreferencesHelperAppSettings.saveString(THEATERS, "701");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.loyalty", "201");
    }

    /** The closed activity's result, handed back to the one that opened it. */
    private static void result(Activity caller, Activity opened) {
        // Calls the caller's onActivityResult with the opened activity's start intent, result code
        // and result data. The opened activity must already have set its result, and the settle
        // runs the reload this triggers.
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        Device.settle();
    }

    /** How many of the server's notifications reach the groups this installation subscribed to. */
    private static int notificationsFollowed() throws IOException {
        // The installation id is read from the app's own stored preference. The reply's "badge"
        // counts the notifications that reach the groups this installation follows.
        String url = "https://admin.alerts.example/api/v1/notifications/count?installation_id="
                + SharedPreferencesHelperAppSettings.loadString("com.android.android.installation");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("badge").getAsInt();
        }
    }

    @Test
    public void firstRunStoresTheCityAndFavouriteTheaterSubscribesItAndGoesToLogin() throws IOException {
        Device.launch();
        // Services run so that push registration happens, which the final wait depends on.
        Device.runStartedServices();
        Activity choose = Device.next();
        Device.waitForText(choose, "Andino");
        Device.tap(choose.findViewById(R.id.lab_city_selected));
        Activity cities = Device.next();
        Device.waitForText(cities, "Cali");
        Device.tap(cities, "Cali");
        // The city picker's choice is handed back, after which the theater list reloads with
        // Cali's theaters and drops Bogota's.
        result(choose, cities);
        Device.waitForText(choose, "Chipichape");
        assertNull(Device.find(choose, "Andino"));
        Device.tap(choose, "Chipichape");
        Device.tap(choose, "Continuar");

        // Consumes the start of the login that "Continuar" requested, and the login is told it
        // comes from the splash flow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("com.cinemark.signup.from_splash", false));
        assertTrue(choose.isFinishing());
        assertEquals("Cali", SharedPreferencesHelperAppSettings.loadString(CITY));
        assertEquals("721", SharedPreferencesHelperAppSettings.loadString(THEATERS));
        assertEquals("221", SharedPreferencesHelperAppSettings.loadString("com.android.android.loyalty"));
        // The condition cannot throw a checked exception, so an IOException is rethrown as an
        // AssertionError. The condition holds only when exactly one notification reaches the
        // followed groups.
        Device.waitUntil("the push subscription", () -> {
            try {
                return notificationsFollowed() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void continuingWithNoTheaterChosenIsRefused() {
        Device.launch();
        Activity choose = Device.next();
        Device.waitForText(choose, "Andino");
        Device.tap(choose, "Continuar");
        // With no theater ticked, a toast explains why, the screen stays open, and THEATERS is
        // never written.
        assertEquals("Selecciona al menos un teatro favorito", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertNull(SharedPreferencesHelperAppSettings.loadString(THEATERS));
    }

    @Test
    public void changingTheCityFromTheTheatersTabStoresItAndReloadsTheTabs() {
        afterFirstRun();
        Device.launch();
        Activity home = Device.next();
        Device.tap(home, "Teatros");
        Device.waitForText(home, "Unicentro");
        Device.tap(home.findViewById(R.id.lab_theater));
        Activity cities = Device.next();
        Device.waitForText(cities, "Medellin");
        Device.tap(cities, "Cali");
        // The city is stored as soon as it is tapped, before its result reaches home.
        assertEquals("Cali", SharedPreferencesHelperAppSettings.loadString(CITY));
        result(home, cities);
        // After the result, the theaters tab shows Cali's theater as "name, city" and no longer
        // lists Bogota's.
        Device.waitForText(home, "Chipichape, Cali");
        assertNull(Device.find(home, "Unicentro"));
    }

    @Test
    public void promotionsTabPicksAnotherTheaterOfTheCity() {
        afterFirstRun();
        Device.launch();
        Activity home = Device.next();
        Device.tap(home, "Promociones");
        Device.waitForText(home, "Andino, Bogota");
        Device.tap(home, "Andino, Bogota");
        Activity theaters = Device.next();
        // The theater picker lists only the current city's theaters, so Cali's Chipichape is
        // absent.
        assertNull(Device.find(theaters, "Chipichape"));
        Device.tap(theaters, "Unicentro");
        result(home, theaters);
        Device.waitForText(home, "Unicentro, Bogota");
    }

    @Test
    public void accountHubOpensAboutAndSignUpOpensTheStoredTerms() {
        afterFirstRun();
        Device.launch();
        // The jobs run before the account hub is used, and the terms shown later are the stored
        // copy they leave.
        Device.runJobs();
        Activity home = Device.next();
        Device.tap(home.findViewById(R.id.lab_my_account));
        Activity account = Device.next();
        Device.tap(account, "Acerca de");
        Device.waitForText(Device.next(), "Versión 1.0(1)");

        Device.tap(account, "Registrarme");
        Activity signUp = Device.next();
        // The ID and its confirmation match, so "Siguiente" moves on to the step that links the
        // terms.
        Device.type((EditText) signUp.findViewById(R.id.txtName), "Ana");
        Device.type((EditText) signUp.findViewById(R.id.txtLastName), "Ruiz");
        Device.type((EditText) signUp.findViewById(R.id.txtDNI), "12345678");
        Device.type((EditText) signUp.findViewById(R.id.txtDINConfirmation), "12345678");
        Device.tap(signUp, "Siguiente");
        Device.tap(signUp, "Términos y condiciones");
        WebView text = Device.next().findViewById(R.id.webview_content);
        // The terms page is loaded with loadDataWithBaseURL and read back from the shadow. shown
        // is also passed as the failure message.
        String shown = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Al comprar aceptas los términos y condiciones."));
        assertTrue(shown, shown.contains("política de tratamiento de datos"));
    }
}
