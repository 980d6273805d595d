/*
 * Declares the injection entry points of the app's singleton graph, which is built from five
 * modules. Each inject method fills the fields of one activity, fragment or dialog type.
 * daoSession hands out the shared database session to code that is not injected.
 */
package com.daltelio.cinemark.application;

import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.lib.di.LibsModule;
import com.daltelio.cinemark.module.AnalyticsModule;
import com.daltelio.cinemark.module.AppModule;
import com.daltelio.cinemark.module.DaoModule;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.ui.activities.ChooseFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.dialog.RecoverPasswordDialog;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's dependency graph; DaggerAppComponent is its implementation, written in the shape of
 * the generated code beside the modules.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, DaoModule.class, AnalyticsModule.class, LibsModule.class})
public interface AppComponent {

    void inject(BaseActivityKt activity);

    void inject(NewBaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(RecoverPasswordDialog dialog);

    // Named injectFav rather than inject, so it is a separate entry point. The implementation sets
    // only analytics and the API on this activity.
    void injectFav(ChooseFavTheaterActivity activity);

    // Provision method. CinemarkApplication calls it once at start, and every call returns the
    // same scoped session.
    DaoSession daoSession();
}
