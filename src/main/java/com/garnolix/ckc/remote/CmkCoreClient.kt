package com.garnolix.ckc.remote

import com.garnolix.ckc.setting.EnvironmentType
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Makes the Retrofit services of CmkCoreApi: Gson bodies, RxJava 2 return types, CmkInterceptor
 * on every request and the request log when isActiveLog is set. Without a timeout the
 * environment's own applies.
 */
class CmkCoreClient {

    fun <T> createServices(service: Class<T>,
                           httpUrl: HttpUrl,
                           isActiveLog: Boolean,
                           environmentType: EnvironmentType,
                           timeoutSeconds: Long = environmentType.timeInSeconds): T {
        val client = OkHttpClient.Builder()
                .addInterceptor(CmkInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
        if (isActiveLog) {
            client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
    }
}
