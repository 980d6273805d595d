package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.net.CinemarkServicesVista;
import com.daltelio.cinemark.net.Endpoints;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.NewLoginActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.activities.TrailerActivity;
import com.daltelio.cinemark.ui.fragments.SchedulesFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J10-J13: a film's detail and synopsis, its trailer, its schedules and sessions, its alerts. */
@RunWith(RobolectricTestRunner.class)
public class FilmTest {

    private static Activity openFilm(HomeActivity home, int panel) {
        HomeTest.tapFirstFilm(home, panel);
        return Device.next();
    }

    private static Intent nextStarted() {
        Device.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the second day with sessions (the first may have none left at Andino late in the day). */
    private static void pickSecondDay(Activity detail) {
        RadioGroup days = detail.findViewById(R.id.rb_group_dates);
        Device.tap(days.getChildAt(1));
    }

    private static String showtime(Intent purchase) {
        FilmByCity film = purchase.getParcelableExtra("film_selected.cinemark");
        return film.getTheater().getName() + " " + film.getSessionSeleceted().getShowtime().substring(11);
    }

    @Test
    public void aBillboardFilmShowsItsSchedulesGenreAndSynopsisWithItsTrailerCued() {
        Activity detail = openFilm(HomeTest.returningUser(), R.id.panel_billboard);

        assertTrue(Device.screen(detail).contains("[Horarios] [Sinopsis]"));
        Device.waitForText(detail, "Género: Drama");
        Device.waitForText(detail, "Una guardiana de faro");
        assertTrue(((RadioGroup) detail.findViewById(R.id.rb_group_dates)).getChildCount() >= 2);
        View synopsisPlayer = ((AppCompatActivity) detail).getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.player);
        assertEquals("faro0000001", ((YouTubePlayer) ReflectionHelpers.getField(synopsisPlayer, "youTubePlayer")).getVideoId());
    }

    @Test
    public void theSchedulesPlayTheFilmsTrailer() {
        Activity detail = openFilm(HomeTest.returningUser(), R.id.panel_billboard);

        Device.tap(detail.findViewById(R.id.img_play));
        Activity trailer = Device.next();
        assertEquals(TrailerActivity.class, trailer.getClass());
        YouTubePlayer player = ReflectionHelpers.getField(trailer.findViewById(R.id.player), "youTubePlayer");
        assertEquals("faro0000001", player.getVideoId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aGuestWhoPicksASessionLogsInAndBuysItThenAsAMemberGoesStraightToPurchase() {
        HomeActivity home = HomeTest.returningUser();
        Activity detail = openFilm(home, R.id.panel_billboard);
        pickSecondDay(detail);
        Device.tap(detail, "19:30");

        assertEquals(SchedulesFragment.REQUEST_LOGIN, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        Activity login = Device.next();
        assertEquals(NewLoginActivity.class, login.getClass());
        Device.type((EditText) login.findViewById(R.id.txt_username), "socia@example.com");
        Device.type((EditText) login.findViewById(R.id.txt_password_login), "Clave123");
        Device.tap(login.findViewById(R.id.btn_login));
        Device.waitUntil("the login", login::isFinishing);
        Device.returnResult(login, detail);
        Intent purchase = nextStarted();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Andino 19:30:00", showtime(purchase));

        Activity again = openFilm(home, R.id.panel_billboard);
        pickSecondDay(again);
        Device.tap(again, "14:00");
        Device.waitUntil("the purchase", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        purchase = nextStarted();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Andino 14:00:00", showtime(purchase));
    }

    @Test
    public void aComingSoonFilmSubscribesToItsFilmAndGenreAlertsAndShowsThemNextTime() throws IOException {
        HomeActivity home = HomeTest.returningUser();
        Device.runStartedServices();
        Device.waitUntil("the device's push installation", () -> SharedPreferencesHelperAppSettings
                .loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID) != null);
        Activity detail = openFilm(home, R.id.panel_coming_soon);
        Device.waitForText(detail, "Género: Misterio");

        Device.tap(detail, "Avisarme");
        Device.waitUntil("the stored subscription",
                () -> CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().count() == 1);
        // The replacement counts the notifications sent to the groups the device follows: one to the film's, one to
        // its genre's.
        assertEquals(2, CinemarkServicesVista.getInstance().getCinemarkApi().getnotificationsCount("key",
                Endpoints.getUrlNotificationsCount(),
                SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID),
                SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.GCM_TOKEN),
                Endpoints.getNottificaCompanyId()).execute().body().getBadge());

        Activity again = openFilm(home, R.id.panel_coming_soon);
        assertEquals(View.VISIBLE, again.findViewById(R.id.panel_subscribed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.panel_noschedules).getVisibility());
    }
}
