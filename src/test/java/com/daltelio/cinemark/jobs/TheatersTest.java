/*
 * Exercises the theater screens from a returning user's home. The helper home() grants location
 * permissions and fixes the GPS position, then stores Bogota, favourite theater 701 and loyalty
 * theater 201. It then launches, runs the started services and the jobs, and waits until the
 * installation ID and the last settings update are stored before opening HomeActivity. The tests
 * check the city's theaters with their distances, favourites stored as a comma-separated ID list
 * and mirrored in the alerts server's badge, and a change of city. They also check a theater's
 * detail with formats, prices and sessions leading through the guest login to a purchase intent,
 * and the favourites list reached from the account.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.net.Endpoints;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.ChangeFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.ChooseCityActivity;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.NewLoginActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.activities.NewTheaterDetailActivity;
import com.daltelio.cinemark.ui.fragments.NewTheatersFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theaters of my city, favourites, a theater's detail. */
@RunWith(RobolectricTestRunner.class)
public class TheatersTest {

    /**
     * A returning user launches the app: the city and favourite theater stored as the first-run screen stores them,
     * the push registration and settings sync the app starts done, the location known near the Andino theater.
     */
    static Activity home() {
        // Permissions go in before launch so the app can read the location when the home screen
        // loads.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(4.67);
        here.setLongitude(-74.05);
        // The provider is enabled and given this fix as its last known location; the distance
        // asserted in the first test is computed from it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // With a city and favourite already stored, the launcher routes to home instead of the
        // first-run screen.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, "Bogota");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "701");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_LOYALTY, "201");
        Device.launch();
        // Services come first because the push registration that yields the installation ID runs
        // in one; jobs then sync the settings.
        Device.runStartedServices();
        Device.runJobs();
        Device.waitUntil("the push registration and the settings", () -> installation() != null
                && SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_LAST_UPDATE) != null);
        Activity home = Device.next();
        assertTrue(Device.screen(home), home instanceof HomeActivity);
        return home;
    }

    private static String installation() {
        return SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID);
    }

    private static String favourites() {
        return SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV);
    }

    /** The notifications the alerts server counts for this device's push groups. */
    private static int badge() throws Exception {
        // Asks the alerts server, by installation ID, how many notifications it counts and reads
        // the integer "badge" from the JSON object.
        URL url = new URL(Endpoints.getUrlNotificationsCount() + "?installation_id=" + installation());
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("badge").getAsInt();
        }
    }

    /**
     * The text must lie inside a panel_theater row; climbing to it lets taps and lookups reach the
     * row's own icons.
     */
    private static View row(Activity activity, String theater) {
        View view = Device.find(activity, theater);
        while (view.getId() != R.id.panel_theater) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Throws with the screen's texts when the activity holds no fragment of that type.
     */
    static View tab(Activity home, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + Device.screen(home));
    }

    @Test
    public void theatersOfMyCityWithDistanceFavouritesAndCityChange() throws Exception {
        Activity home = home();
        Device.waitForText(home, "Unicentro");
        assertEquals("3.74 Km", ((TextView) row(home, "Unicentro").findViewById(R.id.lab_distance)).getText().toString());

        // Worked: favourites "701" become "701,702" after the tap and the badge reads 1; a second
        // tap restores "701" and 0.
        Device.tap(row(home, "Unicentro").findViewById(R.id.img_fav));
        Device.waitUntil("Unicentro stored as a favourite", () -> "701,702".equals(favourites()));
        assertEquals(1, badge());
        Device.tap(row(home, "Unicentro").findViewById(R.id.img_fav));
        Device.waitUntil("Unicentro no longer a favourite", () -> "701".equals(favourites()));
        assertEquals(0, badge());
        // Andino is the only favourite left, and tapping it changes nothing: no spinner shows and
        // the list stays "701".
        Device.tap(row(home, "Andino").findViewById(R.id.img_fav));
        assertEquals("the last favourite stays", View.GONE, row(home, "Andino").findViewById(R.id.progress_loading).getVisibility());
        assertEquals("701", favourites());

        // The theaters tab's city label opens the city chooser; picking Medellin reloads home with
        // that city's theaters.
        Device.tap(tab(home, NewTheatersFragment.class).findViewById(R.id.lab_theater));
        Activity cities = Device.next();
        assertTrue(cities instanceof ChooseCityActivity);
        Device.waitForText(cities, "Medellin");
        Device.tap(cities, "Medellin");
        Device.waitForText(home, "El Tesoro");

        Device.tap(row(home, "El Tesoro"));
        Activity detail = Device.next();
        assertTrue(detail instanceof NewTheaterDetailActivity);
        Device.waitForText(detail, "Cra 25A");
    }

    /** The started activity's intent, not opened (the purchase wizard is another job). */
    static Intent started() {
        // Settling first lets pending starts be recorded; the intent is consumed but its activity
        // is never opened.
        Device.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app started no activity", intent);
        return intent;
    }

    @Test
    public void theaterDetailShowsSchedulesAndPricesAndASessionLeadsThroughLoginToThePurchase() {
        Activity home = home();
        Device.waitForText(home, "Andino");
        Device.tap(row(home, "Andino"));
        Activity detail = Device.next();
        RecyclerView films = detail.findViewById(R.id.recycler_theaters);
        Device.waitUntil("the theater's films", () -> films.getChildCount() > 0);
        // Prices are HTML loaded into the WebView, checked through the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(((TextView) detail.findViewById(R.id.lab_formats)).getText().toString().contains("XD"));
        WebView prices = detail.findViewById(R.id.webview_prices);
        assertTrue(shadowOf(prices).getLastLoadDataWithBaseURL().data.contains("General 2D"));

        View film = films.getChildAt(0);
        String title = ((TextView) film.findViewById(R.id.lab_film_name)).getText().toString();
        // Taps the first session button: the first child of the first child of the first film's
        // sessions panel.
        Device.tap(((ViewGroup) ((ViewGroup) film.findViewById(R.id.panel_sessions)).getChildAt(0)).getChildAt(0));
        Activity login = Device.next();
        assertTrue(Device.screen(login), login instanceof NewLoginActivity);
        // Continuing as a guest finishes the login, and returnResult hands its result to the
        // detail, which then starts the purchase.
        Device.tap(login.findViewById(R.id.lab_continue_guest));
        Device.returnResult(detail, login);

        Intent purchase = started();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase carries the chosen film with theater 701 and the purchase flag set.
        FilmByCity chosen = purchase.getParcelableExtra("film_selected.cinemark");
        assertEquals(title, chosen.getTitle());
        assertEquals("701", chosen.getTheater().getId());
        assertTrue(chosen.isPurchase());
    }

    @Test
    public void myFavouriteTheatersFromTheAccountOpenTheirDetail() {
        Activity home = home();
        Device.waitForText(home, "Andino");
        Device.tap(home, "Mi cuenta");
        Activity account = Device.next();
        Device.tap(account.findViewById(R.id.panel_fav_theaters));
        Activity favourites = Device.next();
        assertTrue(Device.screen(favourites), favourites instanceof ChangeFavTheaterActivity);
        Device.waitForText(favourites, "Andino");
        assertNull(Device.find(favourites, "Unicentro"));

        // The tap is repeated until a start is recorded; peeking leaves the intent in place for
        // Device.next to open.
        Device.waitUntil("the favourite's detail", () -> {
            Device.tap(row(favourites, "Andino"));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity detail = Device.next();
        assertTrue(detail instanceof NewTheaterDetailActivity);
        Device.waitForText(detail, "Cra 11 # 82-71");
    }
}
