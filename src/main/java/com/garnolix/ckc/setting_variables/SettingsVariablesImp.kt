/*
 * Fetches the client's settings from the remote settings API, keyed by the company and client IDs
 * held in the core platform settings, and hands the result to the caller on the Android main
 * thread.
 */
package com.garnolix.ckc.setting_variables

import com.garnolix.ckc.remote.api.SettingApi
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting_variables.domain.SettingClientDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsVariablesImp(private val api: SettingApi, private val settings: CmkCoreSettings) : SettingsVariableServices {
    override fun getSettings(callBack: ((SettingClientDTO?) -> Unit)) {
        // The request runs on the IO scheduler, and any error reaches the callback as null instead
        // of as an exception.
        api.getSettings(settings.platform.companyId, settings.platform.clientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callBack.invoke(it) },
                { callBack.invoke(null) }
            )
    }
}
