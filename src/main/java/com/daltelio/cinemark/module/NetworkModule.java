/*
 * Builds the CinemarkApi client. An OkHttp client with a disk cache and long timeouts, a Gson
 * converter and an RxJava2 call adapter feed a Retrofit instance, which then creates the API
 * proxy. CinemarkApplication.getInstance() must already be set when this is provided, because the
 * cache directory comes from it.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.net.CinemarkApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module which provides the {@link CinemarkApi} Retrofit client.
 */
@dagger.Module
public class NetworkModule {

    @Inject
    public NetworkModule() {
    }


    @Singleton
    @Provides
    public CinemarkApi provideRetrofit() {

        // Created at its default level, and the level set on it decides how much of each call is
        // logged.
        HttpLoggingInterceptor loggingInterceptor
                = new HttpLoggingInterceptor();

        // 30 * 1024 * 1024 = 31,457,280 bytes, a 30 MiB response cache in the app's cache
        // directory.
        Cache cache = new Cache(CinemarkApplication.getInstance().getCacheDir(), 30 * 1024 * 1024);

        // Connect, read and write timeouts are each five minutes, so a stalled call can wait up to
        // that long in each phase before failing.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .cache(cache)
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .build();

        // This replaces Gson's default exclusion of transient and static fields, so final fields
        // are skipped too. For example, a final field keeps its initializer value after parsing.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC
                )
                .create();

        return new Retrofit.Builder()
                .baseUrl("http://www.movies.example/mobilecomjson/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(CinemarkApi.class);
    }



}
