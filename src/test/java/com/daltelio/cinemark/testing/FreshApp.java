package com.daltelio.cinemark.testing;

import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives each test the fresh process a phone starts an app in: the tests of a sandbox share its classes, so the app
 * settings store that SharedPreferencesHelperAppSettings keeps once opened is dropped before each test's application
 * (otherwise it would keep the previous test's values).
 */
public class FreshApp implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : new String[] {"appSharedPreferences", "sEditor"}) {
                Field field = SharedPreferencesHelperAppSettings.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
