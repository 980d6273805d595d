package com.daltelio.cinemark.testing;

import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test runs the app as a new process does: Robolectric gives every test a new application and new
 * preferences, but keeps the app's static fields, so the settings store the app opened in an earlier test (with
 * that test's values) is dropped here, before the test's application starts.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field store = SharedPreferencesHelperAppSettings.class.getDeclaredField("appSharedPreferences");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
