package com.daltelio.cinemark.testing;

import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs before each test's application: each test is a new process of the app, as on a phone. Robolectric makes a
 * new application (with empty preferences and database) per test but keeps the app's classes, so a store the app
 * caches in a static field on first use would still be the previous test's; it is dropped here.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(SharedPreferencesHelperAppSettings.class, "appSharedPreferences", null);
    }
}
