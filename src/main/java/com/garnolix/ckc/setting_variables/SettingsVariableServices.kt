/*
 * Declares an asynchronous settings fetch whose result, which may be null, arrives through a
 * callback.
 */
package com.garnolix.ckc.setting_variables

import com.garnolix.ckc.setting_variables.domain.SettingClientDTO

interface SettingsVariableServices {

    fun getSettings(callBack: ((SettingClientDTO?) -> Unit))

}
