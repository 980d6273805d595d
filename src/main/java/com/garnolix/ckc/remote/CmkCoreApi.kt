/*
 * Hands out API service instances by passing each interface class, with the same base URL, logging
 * flag and environment type, to CmkCoreClient.createServices. Five getters (theater, city, content
 * and both payment command services) add ConstantsClient.THRITY_SECONDS as a fifth argument. The
 * other five omit it and get whatever createServices does without that argument. The class keeps
 * no service instances of its own, so each getter call asks the client again.
 */
package com.garnolix.ckc.remote

import com.garnolix.ckc.remote.api.AuthApi
import com.garnolix.ckc.remote.api.CityApi
import com.garnolix.ckc.remote.api.CommandPayUApi
import com.garnolix.ckc.remote.api.CommandPaymentezApi
import com.garnolix.ckc.remote.api.ContentApi
import com.garnolix.ckc.remote.api.OrderApi
import com.garnolix.ckc.remote.api.PaymentApi
import com.garnolix.ckc.remote.api.SettingApi
import com.garnolix.ckc.remote.api.TheaterApi
import com.garnolix.ckc.remote.api.UserApi
import com.garnolix.ckc.setting.EnvironmentType
import okhttp3.HttpUrl

/**
 * The four constructor values are never changed inside this class and are passed unchanged to
 * every getter below.
 */
class CmkCoreApi(private var client: CmkCoreClient,
                 private val httpUrl:HttpUrl,
                 private val isActiveLog: Boolean,
                 private val environmentType: EnvironmentType) {

    fun getAuthServices(): AuthApi = client.createServices(AuthApi::class.java,httpUrl,isActiveLog,environmentType)
    fun getTheaterServices(): TheaterApi = client.createServices(TheaterApi::class.java, httpUrl, isActiveLog, environmentType, ConstantsClient.THRITY_SECONDS)
    fun getOrderService(): OrderApi = client.createServices(OrderApi::class.java, httpUrl, isActiveLog, environmentType)
    fun getPaymentService(): PaymentApi = client.createServices(PaymentApi::class.java, httpUrl, isActiveLog, environmentType)
    fun getCommandPayUApi(): CommandPayUApi = client.createServices(CommandPayUApi::class.java,
            httpUrl, isActiveLog, environmentType, ConstantsClient.THRITY_SECONDS)

    fun getCityServices(): CityApi = client.createServices(CityApi::class.java, httpUrl, isActiveLog, environmentType, ConstantsClient.THRITY_SECONDS)
    /**
     * This getter and getSettingServices declare no return type, so their types are whatever
     * createServices returns for the given class.
     */
    fun getContentServices() = client.createServices(ContentApi::class.java, httpUrl, isActiveLog, environmentType, ConstantsClient.THRITY_SECONDS)
    fun getSettingServices() = client.createServices(SettingApi::class.java, httpUrl, isActiveLog, environmentType)
    fun getCommandPaymentezApi(): CommandPaymentezApi = client.createServices(CommandPaymentezApi::class.java,
        httpUrl, isActiveLog, environmentType, ConstantsClient.THRITY_SECONDS)

    fun getUserServices(): UserApi = client.createServices(UserApi::class.java, httpUrl, isActiveLog, environmentType)

}
