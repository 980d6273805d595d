/*
 * Hands back the exact application object passed to the constructor whenever CinemarkApplication
 * is requested. No copy is made, so every request sees that same instance.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.application.CinemarkApplication;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module which provides the {@link CinemarkApplication} app.
 */
@dagger.Module
public class AppModule {

    private CinemarkApplication mApplication;

    public AppModule(CinemarkApplication application){
        mApplication = application;

    }

    @Provides
    @Singleton
    CinemarkApplication providesApplication() {
        return mApplication;
    }

}
