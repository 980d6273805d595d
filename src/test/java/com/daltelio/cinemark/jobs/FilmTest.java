/*
 * Drives a film's detail screen under Robolectric, opened from a panel of the home screen, and
 * checks what the screen shows and where a tapped session leads. The helpers open the film through
 * HomeTest and pick a date button by the label it carries. They also consume the next started
 * activity and call the server's HTTP API directly with OkHttp. Within a test the order matters.
 * holdEverySeat must run before the detail loads its sessions. assertLoginAsked must consume each
 * login start before the next tap, so a later check sees only what that tap started.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A film's detail and synopsis, its trailer, its schedules and sessions, its alerts. */
@RunWith(RobolectricTestRunner.class)
public class FilmTest {

    /**
     * Base URL of the server API, used only to build the URLs of holdEverySeat's direct calls.
     */
    private static final String CORE = "https://api.core.example";

    /**
     * panel is the view id of a home panel, such as R.id.panel_billboard. The method returns the
     * activity that tapping that panel's first film started.
     */
    private static Activity openFilm(HomeActivity home, int panel) {
        HomeTest.tapFirstFilm(home, panel);
        return Device.next();
    }

    /**
     * Settles the device first so that a start made by pending work is recorded. It then consumes
     * the next started intent at the application level, so a second call returns the start after
     * it, or null.
     */
    private static Intent nextStarted() {
        Device.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks a day of the replacement's schedule (0: the day it started), by the date the button stands for. */
    private static void pickDay(Activity detail, int day) {
        // Days count from today in the Bogota zone, which matches the zone the tests use to build
        // showtimes. java.sql.Date.valueOf turns the LocalDate into a Date that SimpleDateFormat
        // can format. The default-locale pattern gives weekday and month abbreviations on two
        // lines, and any dot such an abbreviation carries is removed to match the button tag.
        String tag = new SimpleDateFormat("EEE\nMMM dd", Locale.getDefault())
                .format(java.sql.Date.valueOf(LocalDate.now(ZoneId.of("America/Bogota")).plusDays(day))).replace(".", "");
        Device.tap(detail.findViewById(R.id.rb_group_dates).findViewWithTag(tag));
    }

    /**
     * Consumes the detail's next for-result start and checks that it is the login. It then
     * discards the next start recorded at the application level too, so a later
     * peekNextStartedActivity or nextStarted does not find this login.
     */
    private static void assertLoginAsked(Activity detail) {
        Device.settle();
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Device.settle();
    }

    /**
     * A null json sends no body, as GET requires, and anything else goes as an application/json
     * body. The reply must be a JSON object, and try-with-resources closes the response after its
     * body is read.
     */
    private static JsonObject call(String method, String url, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(url)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Another buyer holds every seat of a session at the replacement's ticketing API, so it is full. */
    private static void holdEverySeat(String cinema, String showtime) throws IOException {
        // Asks for the cinema's films with their sessions expanded, so each element of "value"
        // carries a "Sessions" array.
        JsonObject films = call("GET", CORE + "/vista/country/co/theaters-sessions?$filter=CinemaId eq '" + cinema
                + "'&$expand=Sessions", null);
        // A client-credentials token is needed for the order call below.
        String token = call("POST", CORE + "/accounts/oauth/token",
                "{\"client_id\":\"app\",\"client_secret\":\"s\",\"grant_type\":\"client_credentials\"}")
                .get("access_token").getAsString();
        // Every session of every film is checked. Only sessions whose Showtime string equals
        // showtime exactly are filled, such as the day2 value of the form yyyy-MM-ddT13:20:00.
        for (JsonElement film : films.getAsJsonArray("value")) {
            for (JsonElement session : film.getAsJsonObject().getAsJsonArray("Sessions")) {
                JsonObject s = session.getAsJsonObject();
                if (s.get("Showtime").getAsString().equals(showtime)) {
                    // Orders as many tickets of code "0001" as the session has available, under a
                    // fresh random user session id. For example, 120 available seats gives Qty
                    // 120, which leaves none for the app.
                    Request.Builder hold = new Request.Builder().url(CORE + "/orders/country/co/orders/tickets")
                            .header("Authorization", "Bearer " + token)
                            .post(RequestBody.create("{\"CinemaId\":\"" + cinema + "\",\"UserSessionId\":\"" + UUID.randomUUID()
                                    + "\",\"SessionId\":\"" + s.get("SessionId").getAsString() + "\",\"TicketTypes\":[{\"TicketTypeCode\":"
                                    + "\"0001\",\"Qty\":" + s.get("SeatsAvailable").getAsInt() + "}]}", MediaType.get("application/json")));
                    // The response is closed without being read.
                    new OkHttpClient().newCall(hold.build()).execute().close();
                }
            }
        }
    }

    /**
     * Reads the film the purchase intent carries. It joins the theater name with the showtime from
     * index 11 on, which is the part after "yyyy-MM-ddT": "…T19:30:00" gives "Andino 19:30:00".
     */
    private static String showtime(Intent purchase) {
        FilmByCity film = purchase.getParcelableExtra("film_selected.cinemark");
        return film.getTheater().getName() + " " + film.getSessionSeleceted().getShowtime().substring(11);
    }

    @Test
    public void aBillboardFilmShowsItsSchedulesGenreAndSynopsisWithItsTrailerCued() {
        Activity detail = openFilm(HomeTest.returningUser(), R.id.panel_billboard);

        // The two tabs are shown at once, while the genre and the synopsis text arrive later and
        // are waited for.
        assertTrue(Device.screen(detail).contains("[Horarios] [Sinopsis]"));
        Device.waitForText(detail, "Género: Drama");
        Device.waitForText(detail, "Una guardiana de faro");
        assertTrue(((RadioGroup) detail.findViewById(R.id.rb_group_dates)).getChildCount() >= 2);
        // The detail's second fragment is taken as the synopsis. Its player's private
        // youTubePlayer field is read by reflection because the cued video id is not shown on
        // screen.
        View synopsisPlayer = ((AppCompatActivity) detail).getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.player);
        assertEquals("faro0000001", ((YouTubePlayer) ReflectionHelpers.getField(synopsisPlayer, "youTubePlayer")).getVideoId());
    }

    @Test
    public void theSchedulesPlayTheFilmsTrailer() {
        Activity detail = openFilm(HomeTest.returningUser(), R.id.panel_billboard);

        // The play image on the schedules opens the trailer activity, which must be playing the
        // same video the synopsis cues.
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
        // Day 1 is tomorrow in the Bogota zone.
        pickDay(detail, 1);
        Device.tap(detail, "19:30");

        // A guest's session tap starts the login for a result with
        // SchedulesFragment.REQUEST_LOGIN. The detail's shadow records this start, and Device.next
        // opens it.
        assertEquals(SchedulesFragment.REQUEST_LOGIN, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        Activity login = Device.next();
        assertEquals(NewLoginActivity.class, login.getClass());
        Device.type((EditText) login.findViewById(R.id.txt_username), "socia@example.com");
        Device.type((EditText) login.findViewById(R.id.txt_password_login), "Clave123");
        Device.tap(login.findViewById(R.id.btn_login));
        // The login must finish before its result is handed back. The detail then starts the
        // purchase for the session tapped before the login.
        Device.waitUntil("the login", login::isFinishing);
        Device.returnResult(detail, login);
        Intent purchase = nextStarted();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Andino 19:30:00", showtime(purchase));

        // The same home is reused, so the member is now logged in and a tap goes straight to the
        // purchase. That start comes from pending work, so the test waits for it before consuming
        // it.
        Activity again = openFilm(home, R.id.panel_billboard);
        pickDay(again, 1);
        Device.tap(again, "14:00");
        Device.waitUntil("the purchase", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        purchase = nextStarted();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Andino 14:00:00", showtime(purchase));
    }

    @Test
    public void upgradeAndMidnightDialogsComeBeforeTheLoginAndAFullSessionIsRefused() throws IOException {
        // Two days after today, at 13:20, in the same form as the server's Showtime strings. The
        // seats are held before the detail opens so that it loads the session as full.
        String day2 = LocalDate.now(ZoneId.of("America/Bogota")).plusDays(2) + "T13:20:00";
        holdEverySeat("721", day2);
        // The three values match what the first-run test stores after Cali is picked.
        Activity detail = openFilm(HomeTest.returningUser("Cali", "721", "221"), R.id.panel_releases);

        // 13:00 (2D): the XD session at 13:20 is offered first; skipping it keeps 13:00.
        pickDay(detail, 1);
        Device.tap(detail, "13:00");
        Device.waitForText(detail, "No volver a mostrar");
        Device.tap(detail, "Omitir");
        // Skipping the offer still leads to the login request for the 13:00 session.
        assertLoginAsked(detail);
        // 23:45 is a midnight session (the settings start them at 23:40): shown as 00:55, with a warning first.
        Device.tap(detail, "00:55");
        Device.waitForText(detail, "después de la medianoche");
        Device.tap(detail, "Continuar");
        assertLoginAsked(detail);

        // On day 2 the XD session is full: it cannot be picked, nor is it offered.
        pickDay(detail, 2);
        // The full session's "Sala llena" label starts nothing when tapped.
        Device.tap(detail, "Sala llena");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Device.tap(detail, "13:00");
        // With the XD session full, tapping 13:00 gives no upgrade dialog and goes straight to the
        // login.
        assertNull(Device.find(detail, "No volver a mostrar"));
        assertLoginAsked(detail);
    }

    @Test
    public void anUpgradeOfferShownWhenTheScreenIsRecreatedClosesAndIsOfferedAgainOnTheNextTap() {
        Activity detail = openFilm(HomeTest.returningUser("Cali", "721", "221"), R.id.panel_releases);
        pickDay(detail, 1);
        Device.tap(detail, "13:00");
        Device.waitForText(detail, "No volver a mostrar");

        // Device.recreate returns the new activity, and the open dialog is not carried over. The
        // next tap must show the offer again, and skipping it must still reach the login.
        Activity again = Device.recreate(detail);
        assertNull(Device.find(again, "No volver a mostrar"));
        pickDay(again, 1);
        Device.tap(again, "13:00");
        Device.waitForText(again, "No volver a mostrar");
        Device.tap(again, "Omitir");
        assertLoginAsked(again);
    }

    @Test
    public void aComingSoonFilmSubscribesToItsFilmAndGenreAlertsAndShowsThemNextTime() throws IOException {
        HomeActivity home = HomeTest.returningUser();
        // Started services must run for the device to register for push, and the installation id
        // is stored once that has happened.
        Device.runStartedServices();
        Device.waitUntil("the device's push installation", () -> SharedPreferencesHelperAppSettings
                .loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID) != null);
        Activity detail = openFilm(home, R.id.panel_coming_soon);
        Device.waitForText(detail, "Género: Misterio");

        Device.tap(detail, "Avisarme");
        // Waits until exactly one subscription row is stored, which shows that the tap on
        // "Avisarme" was saved.
        Device.waitUntil("the stored subscription",
                () -> CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().count() == 1);
        // The replacement counts the notifications sent to the groups the device follows: one to the film's, one to
        // its genre's.
        assertEquals(2, CinemarkServicesVista.getInstance().getCinemarkApi().getnotificationsCount("key",
                Endpoints.getUrlNotificationsCount(),
                SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID),
                SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.GCM_TOKEN),
                Endpoints.getNottificaCompanyId()).execute().body().getBadge());

        // A second open of the same film shows the subscribed panel and hides the panel for a film
        // without schedules.
        Activity again = openFilm(home, R.id.panel_coming_soon);
        assertEquals(View.VISIBLE, again.findViewById(R.id.panel_subscribed).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.panel_noschedules).getVisibility());
    }
}
