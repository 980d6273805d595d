/*
 * Drives a returning user's home screen from the launcher and checks what it shows: theaters of
 * the saved city, the billboard's films and panels, the update offer, the rate dialog, the promo,
 * and the screens they open. Each test first calls returningUser, which seeds preferences after
 * the settings sync and returns home once its film list is filled. Started screens are read as
 * intents through nextStarted rather than driven. The names and cinemas helpers turn domain lists
 * into plain string lists for comparison.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.MyAccountActivity;
import com.daltelio.cinemark.ui.activities.NewFilmDetailActivity;
import com.daltelio.cinemark.ui.fragments.NewTheatersFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.android.material.tabs.TabLayout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A returning user's home, its billboard and the important movie's promo. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String UPDATE = "Hay una nueva versión";

    /**
     * A returning user: the app ran before (its settings synced) and the first-run screen stored the city and the
     * favourite theater; the app starts from the launcher and lands on home, whose billboard gets its films.
     */
    static HomeActivity returningUser() {
        // Every test uses these city, favourite theater and loyalty values; the theater names and
        // cinema ids asserted below depend on them.
        return returningUser("Bogota", "701", "201");
    }

    static HomeActivity returningUser(String city, String theater, String loyaltyCode) {
        // Runs the jobs and waits for at least one configuration row before writing the
        // preferences and launching, so home opens with the synced settings already in the
        // database.
        Device.runJobs();
        Device.waitUntil("the settings synced",
                () -> CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().count() > 0);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, city);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, theater);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_LOYALTY, loyaltyCode);
        // Launching only after the favourites are saved is what makes the launcher land on home;
        // Device.next returns a plain Activity, so it is cast.
        Device.launch();
        HomeActivity home = (HomeActivity) Device.next();
        // Returns only once the home's film list is non-empty, so callers can assert on it without
        // waiting again.
        Device.waitUntil("the billboard's films", () -> !home.getmFilmList().isEmpty());
        return home;
    }

    /** Taps the first film card of a billboard panel, once the panel holds films. */
    static void tapFirstFilm(Activity activity, int panel) {
        RecyclerView films = activity.findViewById(panel);
        // All three conditions are checked together on each poll, so the tap below can use
        // position 0's holder without a null check.
        Device.waitUntil("films on the panel", () -> films.getVisibility() == View.VISIBLE
                && films.findViewHolderForAdapterPosition(0) != null && films.getAdapter().getItemCount() != 2);
        Device.tap(films.findViewHolderForAdapterPosition(0).itemView);
    }

    private static Intent nextStarted() {
        // Settling first lets an activity started by the previous tap be recorded;
        // getNextStartedActivity then removes and returns the oldest recorded intent, or null if
        // none.
        Device.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> names(List<Theater> theaters) {
        List<String> names = new ArrayList<>();
        for (Theater theater : theaters) {
            names.add(theater.getName());
        }
        return names;
    }

    /**
     * Collects distinct cinema ids in first-seen order with a linear contains check; films at 701,
     * 701 and 702 give [701, 702].
     */
    private static List<String> cinemas(List<FilmByCity> films) {
        List<String> ids = new ArrayList<>();
        for (FilmByCity film : films) {
            if (!ids.contains(film.getCinemaId())) {
                ids.add(film.getCinemaId());
            }
        }
        return ids;
    }

    @Test
    public void aReturningUserLandsOnHomeWithTheCityTheatersTabsAccountAndTheUpdateOffer() {
        HomeActivity home = returningUser();

        // Both the filtered theater names and the distinct cinema ids come from the city and
        // favourite theater saved by returningUser.
        assertEquals(List.of("Andino", "Unicentro"), names(home.filterTheatersByCity()));
        assertEquals(List.of("701", "702"), cinemas(home.getmFilmList()));
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabCount());
        // The server's settings name version 1.1; 1.0 is installed.
        Device.waitForText(home, UPDATE);
        // Closing the offer must remove its text from the screen, checked right after the tap.
        Device.tap(home, "Cerrar");
        assertNull(Device.find(home, UPDATE));

        Device.tap(home, "Mi cuenta");
        Intent account = nextStarted();
        assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
        // Comparing with the home's own theater list ties the extra to that list rather than to a
        // fixed count.
        assertEquals(home.getmTheaterList().size(), account.getParcelableArrayListExtra("ChooseCityActivity_CitiesList").size());
    }

    @Test
    public void aPurchaseThatAskedForARatingGetsTheRateDialogInsteadOfTheUpdate() {
        // The flag is set before launch so home sees it on start; once the dialog shows, the flag
        // must read false, so it is consumed once.
        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG, true);
        HomeActivity home = returningUser();

        Device.waitForText(home, "Califícala");
        assertNull(Device.find(home, UPDATE));
        assertFalse(SharedPreferencesHelperAppSettings.loadBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG));
    }

    @Test
    public void theVersionIsReviewedAtMostOnceAnHour() {
        // Stores the last review as epoch milliseconds one minute in the past, inside the hour, so
        // no new review happens and no offer appears.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_REVIEW,
                String.valueOf(System.currentTimeMillis() - 60_000));
        HomeActivity home = returningUser();

        // Waiting for the buy text gives home time to show its dialogs before the update text is
        // checked as absent.
        Device.waitForText(home, "Comprar");
        assertNull(Device.find(home, UPDATE));
    }

    @Test
    public void theBillboardSortsTheCityFilmsShowsTheBannerOpensAFilmAndFollowsACityChange() {
        HomeActivity home = returningUser();
        RecyclerView releases = home.findViewById(R.id.panel_releases);
        RecyclerView billboard = home.findViewById(R.id.panel_billboard);
        RecyclerView comingSoon = home.findViewById(R.id.panel_coming_soon);

        // Only the coming-soon panel is waited on; the other panel and banner counts are read
        // right after it.
        Device.waitUntil("coming soon", () -> comingSoon.getAdapter().getItemCount() == 1);
        assertEquals(2, releases.getAdapter().getItemCount());
        assertEquals(1, billboard.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.cardpresale).getVisibility());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.banner_pager)).getAdapter().getCount());

        tapFirstFilm(home, R.id.panel_billboard);
        Intent detail = nextStarted();
        assertEquals(NewFilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the chosen film as a list of FilmByCity entries whose distinct
        // cinema ids cover both of the city's cinemas.
        ArrayList<FilmByCity> film = detail.getParcelableArrayListExtra("param.list.film.selected");
        assertEquals("El Faro del Sur", film.get(0).getTitle());
        assertEquals(List.of("701", "702"), cinemas(film));

        // Taps the theater label of each theaters fragment home holds; the next activity is the
        // city picker that tap opens.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewTheatersFragment) {
                Device.tap(tab.getView().findViewById(R.id.lab_theater));
            }
        }
        Activity cities = Device.next();
        Device.waitForText(cities, "Medellin");
        Device.tap(cities, "Medellin");
        // The film list is replaced on the city change, so the wait ends only when its distinct
        // ids are exactly [711]; the panels read next are the same views fetched before the
        // change.
        Device.waitUntil("Medellin's films", () -> cinemas(home.getmFilmList()).equals(List.of("711")));
        assertEquals(1, releases.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.card_billboard).getVisibility());
    }

    @Test
    public void theImportantMoviePromoBuysItsFilm() {
        HomeActivity home = returningUser();

        // Cerrar is tapped before Comprar, as in the first test, where it closes the update offer.
        Device.waitForText(home, "Preventa exclusiva");
        assertNotNull(Device.find(home, "Noche de Hielo"));
        Device.tap(home, "Cerrar");
        Device.tap(home, "Comprar");
        Intent detail = nextStarted();
        assertEquals(NewFilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<FilmByCity> film = detail.getParcelableArrayListExtra("param.list.film.selected");
        // The detail is identified by the first entry's corporate film id, not by its title.
        assertEquals("1103", film.get(0).getCorporateFilmId());
    }

    @Test
    public void thePromoCardOpensTheConfiguredLink() {
        HomeActivity home = returningUser();

        Device.waitForText(home, "Preventa exclusiva");
        // The card is looked up from the root view holding the promo text, not from the activity's
        // own views.
        Device.tap(Device.find(home, "Preventa exclusiva").getRootView().findViewById(R.id.relative_movie_promo));
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.ticket-portal.example/noche-de-hielo", link.getDataString());
        // After the link is opened, the promo text must be gone.
        assertNull(Device.find(home, "Preventa exclusiva"));
    }
}
