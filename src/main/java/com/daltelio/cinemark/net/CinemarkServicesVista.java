package com.daltelio.cinemark.net;

import com.daltelio.cinemark.module.NetworkModule;

/**
 * The API client for code that the dependency graph does not inject (the push services). It is
 * built once, the same way {@link NetworkModule} builds it.
 */
public class CinemarkServicesVista {

    private static CinemarkServicesVista sInstance;

    private final CinemarkApi mCinemarkApi;

    private CinemarkServicesVista() {
        mCinemarkApi = new NetworkModule().provideRetrofit();
    }

    public static synchronized CinemarkServicesVista getInstance() {
        if (sInstance == null) {
            sInstance = new CinemarkServicesVista();
        }
        return sInstance;
    }

    public CinemarkApi getCinemarkApi() {
        return mCinemarkApi;
    }
}
