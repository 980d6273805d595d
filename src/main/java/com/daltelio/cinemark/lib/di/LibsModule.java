/*
 * Dagger module that supplies the ImageLoader, a GlideImageLoader bound to the application context
 * when an application is available.
 */
package com.daltelio.cinemark.lib.di;

import android.app.Activity;
import android.content.Context;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.lib.GlideImageLoader;
import com.daltelio.cinemark.ui.fragments.base.ImageLoader;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LibsModule {

    private Context context;

    public void setLoaderContext(Activity activity) {
        context = activity;
    }

    @Provides
    @Singleton
    ImageLoader providesImageLoader(CinemarkApplication application) {

        GlideImageLoader imageLoader = new GlideImageLoader();
        // A null application still yields a loader, but it has no request manager until
        // setLoaderContext is called on it.
        if (application != null) {
            imageLoader.setLoaderContext(application);
        }
        return imageLoader;
    }
}
