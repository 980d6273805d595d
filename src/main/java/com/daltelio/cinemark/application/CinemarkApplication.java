package com.daltelio.cinemark.application;

import android.app.Application;
import android.location.Location;

import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.job.AppJobCreator;
import com.daltelio.cinemark.job.JobCoordinator;
import com.daltelio.cinemark.module.AnalyticsModule;
import com.daltelio.cinemark.module.AppModule;
import com.daltelio.cinemark.util.Util;
import com.evernote.android.job.JobManager;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.Platform;
import com.garnolix.ckc.setting.CmkCoreSettings;
import com.garnolix.ckc.setting.CountryCode;
import com.garnolix.ckc.setting.Credential;
import com.garnolix.ckc.setting.EnvironmentType;
import com.garnolix.ckc.setting.UserSettings;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Bus;

/**
 * The app. At start it builds the dependency graph and the greenDAO session ("settingscmk-db"),
 * opens the preferences store, sets up the core client for Colombia and the background jobs, and
 * starts the configuration sync. It keeps the event bus and the user's last known location.
 */
public class CinemarkApplication extends Application {

    private static CinemarkApplication sInstance;
    private static AppComponent sComponent;
    private static Bus sEventBus;

    private DaoSession mDaoSession;
    private Location mUserLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sEventBus = new Bus();
        sComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .analyticsModule(new AnalyticsModule(this))
                .build();
        mDaoSession = sComponent.daoSession();
        Prefs.initPrefs(this);
        CmkCore.init(buildCoreSettings());
        JobManager.create(this).addJobCreator(new AppJobCreator());
        new JobCoordinator().start();
    }

    /**
     * The values the app sends elsewhere too: its loyalty club and level (3), optional client id
     * and class, the ticket sales channel and the ticketing portal's urls. The code holds no real
     * keys, so the API token and the client credential are the placeholders the code uses for its
     * keys.
     */
    private CmkCoreSettings buildCoreSettings() {
        Platform platform = new Platform.Builder()
                .addAppName(getApplicationInfo().loadLabel(getPackageManager()).toString())
                .addVersionName(Util.getAppVersionName(this))
                .addCkcClientId("YOUR_CLIENT_ID")
                .addCompanyId("YOUR_COMPANY_ID")
                .build();
        UserSettings userSettings = new UserSettings.Builder()
                .externalID("")
                .clubID(3)
                .memberLevelID(3)
                .internetTicketingResetPasswordUrlFormat("https://www.ticket-portal.example/reset-password?step=validate&code={0}")
                .internetTicketingHomeUrl("https://www.ticket-portal.example")
                .build();
        return new CmkCoreSettings.Builder()
                .countryCode(CountryCode.CO)
                .connectApiToken("YOUR_API_KEY")
                .platform(platform)
                .optionalClientId("203.0.113.118")
                .optionalClientClass("WWW")
                .salesChannel("SUNDA")
                .userSettings(userSettings)
                .credential(new Credential("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
                .environment(EnvironmentType.Production)
                .build();
    }

    public static CinemarkApplication getInstance() {
        return sInstance;
    }

    public static AppComponent getComponent() {
        return sComponent;
    }

    public static Bus getEventBus() {
        return sEventBus;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public Location getmUserLocation() {
        return mUserLocation;
    }

    /**
     * GPSTracker hands each fix here.
     */
    public void setmUserLocation(Location location) {
        mUserLocation = location;
    }
}
