package com.daltelio.cinemark.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daltelio.cinemark.application.CinemarkApplication;

/**
 * Finds the user's location for the theater lists. Without the location permission it asks for it
 * (request code 100, answered in the activity's onRequestPermissionsResult); with every provider
 * off it opens the location settings (request code 101, answered in onActivityResult). Each fix is
 * also handed to the application, whose getmUserLocation the theater lists read.
 */
public class GPSTracker implements LocationListener {

    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_SETTINGS = 101;
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Activity mActivity;
    private final LocationManager mLocationManager;
    private Location mLocation;

    public GPSTracker(Activity activity) {
        mActivity = activity;
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    public Location getLocation() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
        } else if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_SETTINGS);
        } else {
            getLocationNow();
        }
        return mLocation;
    }

    /**
     * Needs the permission: it listens to every enabled provider and takes the last known fix
     * until a fresh one arrives.
     */
    @SuppressLint("MissingPermission")
    public Location getLocationNow() {
        for (String provider : PROVIDERS) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (mLocation == null && last != null) {
                    setLocation(last);
                }
            }
        }
        return mLocation;
    }

    public Location getCurrentLocation() {
        return mLocation;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    /**
     * Stops the updates; call it when the screen goes away.
     */
    public void dismiss() {
        mLocationManager.removeUpdates(this);
    }

    private void setLocation(Location location) {
        mLocation = location;
        CinemarkApplication.getInstance().setmUserLocation(location);
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
