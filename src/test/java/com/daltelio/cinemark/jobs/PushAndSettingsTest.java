/*
 * Tests the app's settings sync and its push handling under Robolectric. Launching the app runs
 * the settings job, and the server's values replace the configuration rows seeded before launch.
 * Push messages go straight into the Firebase and Huawei messaging services. Their effects are
 * read back from the app's database through its DaoSession, from the notification manager's
 * shadow, and from the intents the notifications hold. The token test compares the installation id
 * the app keeps in its settings preferences with the one the alerts server returns for the same
 * token.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.Notification;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.net.Endpoints;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.NewFilmDetailActivity;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings sync job, push messages from Firebase and Huawei, the push token's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSettingsTest {

    /**
     * Actions given to Device.service to reach each provider's messaging service; the result is
     * cast to that provider's service class.
     */
    private static final String FIREBASE = "com.google.firebase.MESSAGING_EVENT";
    private static final String HUAWEI = "com.huawei.push.action.MESSAGING_EVENT";

    /**
     * The app singleton's DAO session, so reads see the same tables the job and the messaging
     * services write.
     */
    private static DaoSession db() {
        return CinemarkApplication.getInstance().getDaoSession();
    }

    /**
     * Reads the app-settings preferences; tests poll it while it is null, which means the app has
     * not yet written the key.
     */
    private static String setting(String key) {
        return SharedPreferencesHelperAppSettings.loadString(key);
    }

    /**
     * Builds a configuration row with only its name and value set, for seeding the table before
     * the sync job runs.
     */
    private static Configuration configuration(String name, String value) {
        Configuration configuration = new Configuration();
        configuration.setName(name);
        configuration.setValue(value);
        return configuration;
    }

    /** The notification the app shows last, with the intent it opens. */
    private static android.app.Notification shown() {
        Application app = RuntimeEnvironment.getApplication();
        List<android.app.Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Demands exactly one notification, so callers must have shown a single push; the video
        // test shows two and reads the manager itself.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static List<Picture> pictures(Notification notification) {
        // Pictures point to their notification through the ConfigurationId column, matched against
        // the notification's id.
        return db().getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(notification.getId())).list();
    }

    /** The installation the alerts server holds for a push token (a device registering that token gets it back). */
    private static String installationOf(String token) throws IOException {
        // Posts the token as JSON to the installation endpoint; the answer's installation_id field
        // is read as a string.
        Request request = new Request.Builder().url(Endpoints.getUrlInstallation()).post(RequestBody.create(
                "{\"token\":\"" + token + "\"}", MediaType.get("application/json"))).build();
        // Try-with-resources closes the response and releases its connection once the body is
        // read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("installation_id").getAsString();
        }
    }

    @Test
    public void theSettingsJobReplacesTheStoredSettingsWithTheServersAndStoresTheUpdateTime() {
        // The server also sends FPC_format, so IMAX must become 2D; retired_setting is not sent,
        // so it must be removed and read back as "".
        db().getConfigurationDao().insert(configuration("FPC_format", "IMAX"));
        db().getConfigurationDao().insert(configuration("retired_setting", "on"));
        Device.launch();
        // The update time stays null until the job stores it, so waiting on it keeps the
        // assertions from reading half-synced settings.
        Device.waitUntil("the settings", () -> setting(SharedPreferencesHelperAppSettings.PARAM_LAST_UPDATE) != null);

        assertEquals("2D", Util.getKeyFromDatabase("FPC_format"));
        assertEquals("", Util.getKeyFromDatabase("retired_setting"));
        assertEquals(Arrays.asList("https://cdn.example/images/banner-1.png", "https://cdn.example/images/banner-2.png"),
                Util.getBannerImages("Banner-home"));
    }

    /**
     * Firebase delivers a promotion that names a film to a returning user's app, which stores and shows it; gives the
     * intent its notification opens.
     */
    private static Intent firebasePush(String film) {
        // Sets up the app as HomeTest does for a returning user before the message arrives.
        HomeTest.returningUser();
        firebaseMessage(film, "promotion");
        // The shadow returns the intent saved in the notification's PendingIntent without sending
        // it.
        return shadowOf(shown().contentIntent).getSavedIntent();
    }

    private static void firebaseMessage(String film, String type) {
        // Every message carries identifier 41, so two messages differ only in film and type; the
        // video test still expects one notification per film.
        Map<String, String> data = new HashMap<>();
        data.put("identifier", "41");
        data.put("title", "Estreno");
        data.put("name", "estreno");
        data.put("message", "Ya en cartelera");
        data.put("push_type", type);
        // tag_name carries the film id, which comes back as the bundle_movie_id extra of the
        // opened intent.
        data.put("tag_name", film);
        // Pictures travel as a JSON array inside a string value; its image_url ends up as the
        // stored picture's URL.
        data.put("pictures", "[{\"image_url\":\"https://cdn.example/images/estreno.png\"}]");
        ((FirebaseMessagingService) Device.service(FIREBASE)).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aFirebasePushIsStoredAndShownAndItsNotificationOpensTheFilmItNames() {
        Intent open = firebasePush("1101");
        // unique() returns null when there is no row and throws when there is more than one, so
        // this also checks that the push was stored once.
        Notification stored = db().getNotificationDao().queryBuilder().unique();
        assertEquals("Estreno", stored.getTitle());
        assertEquals("https://cdn.example/images/estreno.png", pictures(stored).get(0).getPicture_url());
        assertEquals("Estreno", shown().extras.getString(NotificationCompat.EXTRA_TITLE));
        // The notification opens HomeActivity, not the film; the home screen then starts the
        // film's detail, as the next lines wait for.
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        Device.open(open);
        Device.waitUntil("the film's detail", () ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity film = Device.next();
        assertTrue(Device.screen(film), film instanceof NewFilmDetailActivity);
        Device.waitForText(film, "El Faro del Sur");
    }

    @Test
    public void aVideoPushAndThePushAfterItEachOpenTheFilmTheyName() {
        HomeTest.returningUser();
        firebaseMessage("1101", "video");
        firebaseMessage("1102", "promotion");
        // A set, so the check ignores the order in which the notifications are listed and only
        // needs each film once.
        Set<String> films = new HashSet<>();
        for (android.app.Notification shown : shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications()) {
            films.add(shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("bundle_movie_id"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1101", "1102")), films);
    }

    @Test
    public void aPushNamingAFilmNotOnTheBillboardLeavesTheHomeScreenOpen() {
        // Film 9999 is not on the billboard; the test waits for the film list and settles so that
        // the lookup has had its chance to run.
        HomeActivity home = (HomeActivity) Device.open(firebasePush("9999"));
        Device.waitUntil("the billboard's films", () -> !home.getmFilmList().isEmpty());
        Device.settle();
        // Nothing may be started and home must stay open when the named film is absent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theDeviceRegistersItsPushTokenAndANewTokenKeepsTheInstallation() throws IOException {
        Device.launch();
        // Token registration runs in a started service, so started services are run explicitly
        // after launch.
        Device.runStartedServices();
        Device.waitUntil("the installation", () -> setting(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID) != null);
        String installation = setting(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID);
        String token = setting(SharedPreferencesHelperAppSettings.GCM_TOKEN);
        // The server must map the stored token to the same installation id the app saved.
        assertEquals(installation, installationOf(token));

        // Firebase drops the token it gave (its stand-in keeps it in these preferences) and hands the app a new one.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.iid", 0).edit().clear().commit();
        // After clearing those preferences the instance id call yields another token, which must
        // differ from the first.
        String fresh = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertNotEquals(token, fresh);
        ((FirebaseMessagingService) Device.service(FIREBASE)).onNewToken(fresh);
        // The new token is registered by a started service; the installation id must stay
        // unchanged and the server must map the fresh token to it.
        Device.runStartedServices();
        Device.waitUntil("the new token", () -> fresh.equals(setting(SharedPreferencesHelperAppSettings.GCM_TOKEN)));
        assertEquals(installation, setting(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID));
        assertEquals(installation, installationOf(fresh));
    }

    @Test
    public void aHuaweiPushIsStoredAndShownAndItsTokenSubscribesTheTopic() {
        HmsMessageService hms = (HmsMessageService) Device.service(HUAWEI);
        // Huawei data arrives as one JSON string whose field names differ from Firebase's: type
        // and picture_url here, a numeric identifier.
        hms.onMessageReceived(new com.huawei.hms.push.RemoteMessage("{\"identifier\":42,\"title\":\"Combo\","
                + "\"message\":\"Cohete de Papel con combo\",\"type\":\"promotion\",\"tag_name\":\"1102\","
                + "\"pictures\":[{\"picture_url\":\"https://cdn.example/images/combo.png\"}]}"));

        Notification stored = db().getNotificationDao().queryBuilder().unique();
        assertEquals("Combo", stored.getTitle());
        assertEquals("https://cdn.example/images/combo.png", pictures(stored).get(0).getPicture_url());
        Intent open = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals("1102", open.getStringExtra("bundle_movie_id"));
        // A promotion push also carries its promotion as the bundle_promotion parcelable extra.
        assertNotNull(open.getParcelableExtra("bundle_promotion"));

        // A new Huawei token makes the app subscribe its topic, read back through HmsMessaging.
        hms.onNewToken("hms-token");
        assertTrue(HmsMessaging.getInstance(hms).getSubscribedTopics().contains("CmkPeru"));
    }
}
