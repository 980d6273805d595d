/*
 * Dagger module that returns the FirebaseAnalytics instance for the context given to its
 * constructor. getInstance runs at provision time, not at construction.
 */
package com.daltelio.cinemark.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AnalyticsModule {
    private Context mContext;

    public AnalyticsModule(Context context){
        mContext = context;
    }

    @Singleton
    @Provides
    FirebaseAnalytics provideAnalyticsModule(){
        return FirebaseAnalytics.getInstance(mContext);
    }

}
