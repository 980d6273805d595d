package com.daltelio.cinemark.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.events.Event;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.dialog.RateAppDialogFragment;
import com.daltelio.cinemark.ui.dialog.UpdateAppDialogFragment;
import com.daltelio.cinemark.ui.fragments.BillboardFragment;
import com.daltelio.cinemark.ui.fragments.ConcessionsInHomeFragment;
import com.daltelio.cinemark.ui.fragments.FormatsFragment;
import com.daltelio.cinemark.ui.fragments.NewTheatersFragment;
import com.daltelio.cinemark.ui.fragments.PromotionsFragment;
import com.daltelio.cinemark.util.GPSTracker;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;

/**
 * The home screen: billboard, theaters, formats, promotions and concessions as tabs, and the way
 * to the account. It loads the favourite city's theaters first (the core client filters the films
 * by them), then the tabs; the billboard loads the films and hands them back here, where a film
 * named by a push notification is opened. A city change reloads the theaters and refreshes the
 * tabs.
 */
public class HomeActivity extends NewBaseActivity {

    /** Setting that holds the app version last published; an older installed one is offered the update. */
    private static final String KEY_LAST_VERSION = "last_version_android";

    private ArrayList<Theater> mTheaterList = new ArrayList<>();
    private ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    private Date mCurrentDate;
    private String mMovieIdNotification;
    private String mNameNotification;

    private GPSTracker mLocation;
    private PagerAdapter mPagerAdapter;
    private BillboardFragment mBillboardFragment;
    private NewTheatersFragment mTheatersFragment;
    private PromotionsFragment mPromotionsFragment;
    private ConcessionsInHomeFragment mConcessionsFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.cinemark_name));
        mCurrentDate = new Date();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMovieIdNotification = extras.getString("bundle_movie_id");
            mNameNotification = extras.getString("bundle_name_notification");
            if (mNameNotification != null) {
                Util.sendEventNotification(this, mNameNotification);
            }
        }
        findViewById(R.id.lab_my_account).setOnClickListener(v -> openMyAccount());
        // The billboard loads its films once its views exist, for the favourite city's theaters.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof BillboardFragment) {
                    ((BillboardFragment) f).getCinemas(filterTheatersByCity());
                }
            }
        }, false);
        CinemarkApplication.getEventBus().register(this);
        // The theaters tab shows each theater's distance from the location this finds, once the
        // first-run screen got the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocation = new GPSTracker(this);
        }
        loadTheaters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
        if (mLocation != null) {
            mLocation.dismiss();
        }
    }

    private void loadTheaters() {
        String city = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV);
        CmkCore.getInstance().getCityServices().getTheatersByCity(city, theaters -> {
            // A new list each time: NewTheatersFragment empties the one it was given before refilling it.
            mTheaterList = new ArrayList<>(CityMapper.mapperTheatersCity(theaters));
            if (mPagerAdapter == null) {
                setupTabs();
            } else {
                notifyCityChanged();
            }
            return Unit.INSTANCE;
        });
    }

    private void setupTabs() {
        mBillboardFragment = findRestored(BillboardFragment.class, BillboardFragment.newInstance(null));
        mTheatersFragment = findRestored(NewTheatersFragment.class, NewTheatersFragment.newInstance(mTheaterList, mFilmList));
        mPromotionsFragment = findRestored(PromotionsFragment.class, PromotionsFragment.Companion.newInstance(mTheaterList));
        mConcessionsFragment = findRestored(ConcessionsInHomeFragment.class, ConcessionsInHomeFragment.Companion.newInstance(mTheaterList));
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tabs_home));
        mPagerAdapter.addFragment(mBillboardFragment);
        mPagerAdapter.addFragment(mTheatersFragment);
        mPagerAdapter.addFragment(FormatsFragment.newInstance(mTheaterList));
        mPagerAdapter.addFragment(mPromotionsFragment);
        mPagerAdapter.addFragment(mConcessionsFragment);
        ViewPager pager = findViewById(R.id.pager_home);
        // All tabs stay alive, so a city change reaches each of them.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(mPagerAdapter);
        ((TabLayout) findViewById(R.id.tab_layout_home)).setupWithViewPager(pager);
    }

    private void notifyCityChanged() {
        mBillboardFragment.getCinemas(filterTheatersByCity());
        mTheatersFragment.notifyChangesCity();
        mPromotionsFragment.notifyChangesCity();
        mConcessionsFragment.onCityChangedNotify(mTheaterList);
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged onCityChanged) {
        loadTheaters();
    }

    private void openMyAccount() {
        Intent intent = new Intent(this, MyAccountActivity.class);
        intent.putParcelableArrayListExtra("ChooseCityActivity_CitiesList", mTheaterList);
        intent.putExtra("com.cinemark.signup.method", getString(R.string.account_flow));
        startActivity(intent);
    }

    /**
     * Results of the screens a tab opens through IntentHelper come here; they go to the tab on
     * show, the one that opened them (promotions and concessions both pick a theater under 300).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPagerAdapter != null) {
            ViewPager pager = findViewById(R.id.pager_home);
            mPagerAdapter.getItem(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    public ArrayList<Theater> getmTheaterList() {
        return mTheaterList;
    }

    public ArrayList<FilmByCity> getmFilmList() {
        return mFilmList;
    }

    /**
     * Tells the theaters tab the films arrived, and opens the film a push notification named, once.
     */
    public void setmFilmList(ArrayList<FilmByCity> filmList) {
        mFilmList = filmList;
        CinemarkApplication.getEventBus().post(new Event.onFilmsResponse(mFilmList));
        if (mMovieIdNotification != null) {
            Util.checkMovieFromNotification(this, mFilmList, mTheaterList, mMovieIdNotification, mNameNotification);
            mMovieIdNotification = null;
        }
    }

    /**
     * The theaters of the favourite city, compared without accents.
     */
    public ArrayList<Theater> filterTheatersByCity() {
        String city = Util.unaccent(SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV));
        ArrayList<Theater> theaters = new ArrayList<>();
        for (Theater theater : mTheaterList) {
            if (Util.unaccent(theater.getCityname()).equals(city)) {
                theaters.add(theater);
            }
        }
        return theaters;
    }

    public Date getmCurrentDate() {
        return mCurrentDate;
    }

    /**
     * Asks for a rating when a finished purchase left that flag; otherwise, at most once an hour,
     * offers the update when the settings name a newer version than the installed one.
     */
    public void reviewCurrentAppVersion() {
        if (SharedPreferencesHelperAppSettings.loadBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG)) {
            SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG, false);
            showDialogOnTop(RateAppDialogFragment.newInstance());
            return;
        }
        String lastReview = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_REVIEW);
        if (lastReview != null && !Util.isTimeToAppVersionReview(lastReview)) {
            return;
        }
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_REVIEW, String.valueOf(System.currentTimeMillis()));
        String lastVersion = Util.getKeyFromDatabase(KEY_LAST_VERSION);
        if (!lastVersion.isEmpty() && isOlder(Util.getAppVersionName(this), lastVersion)) {
            showDialogOnTop(UpdateAppDialogFragment.newInstance());
        }
    }

    /**
     * Compares dotted version numbers part by part: "1.9" is older than "1.10", "2" equals "2.0".
     */
    private static boolean isOlder(String installed, String latest) {
        String[] a = installed.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
