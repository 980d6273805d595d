/*
 * Refreshes the locally stored configurations by fetching settings from the core settings service
 * and replacing the configuration and picture tables with them. onRunJob first stores the
 * DaoSession, then starts the settings request. Its callback clears both tables, inserts each
 * setting as a Configuration, links the setting's files to it as Pictures through the inserted row
 * id, and writes a last-update timestamp to shared preferences. The class is also a Retrofit
 * Callback whose onResponse does the same replace from a ConfigurationsCinemark body, and that
 * path also relies on mDaoSession being set by onRunJob. onRunJob returns SUCCESS whatever the
 * settings outcome.
 */
package com.daltelio.cinemark.job

import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.Configuration
import com.daltelio.cinemark.domain.DaoSession
import com.daltelio.cinemark.domain.Picture
import com.daltelio.cinemark.module.NetworkModule
import com.daltelio.cinemark.net.responses.ConfigurationsCinemark
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.setting_variables.SettingsVariableServices
import com.garnolix.ckc.setting_variables.domain.Setting
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigurationsJob: Job(), Callback<ConfigurationsCinemark?> {
    private var networkModule: NetworkModule? = null
    /**
     * Assigned only in onRunJob, and dereferenced with !! everywhere else, so any write path that
     * runs before onRunJob throws a NullPointerException.
     */
    private var mDaoSession: DaoSession? = null

    override fun onRunJob(params: Params): Result {
        mDaoSession = CinemarkApplication.getInstance().getDaoSession()
        // The unchecked cast throws ClassCastException if the core returns a different settings
        // service type.
        executeGetSettings(CmkCore.getInstance().getSettingServices() as SettingsVariableServices)
        return Result.SUCCESS
    }

    private fun executeGetSettings(settingsVariableServices: SettingsVariableServices) {
        // A null result, or a null or empty settings list, does nothing, so an empty answer never
        // wipes the stored configurations.
        settingsVariableServices.getSettings { settingRequestResultDto ->
            settingRequestResultDto?.let { result ->
                result.settings.run {
                    if (this != null && this.isNotEmpty()) {
                        checkDataConfig(settingRequestResultDto.settings)
                    }
                }
            }
        }
    }

    private fun checkDataConfig(settings: List<Setting>) {
        // Clearing first leaves only the settings from this response; any setting missing from it
        // is dropped.
        clearDb()
        for (setting in settings) {
            mapperConfigurations(setting)
        }
    }

    private fun mapperConfigurations(sett: Setting) {
        val configurations = Configuration()
        configurations.data_type = sett.type
        configurations.name = sett.key
        configurations.value = sett.value
        val picturesList = ArrayList<Picture>()
        // sett.files is read without a null check, so it must be non-null, though it may be empty.
        if(sett.files.isNotEmpty()) {
            for (files in sett.files) {
                val picture = Picture()
                picture.title = files.title
                picture.description = files.description
                picture.picture_url = files.fileUrl
                picturesList.add(picture)
            }
        }
        saveConfiguration(configurations, picturesList)
        // The timestamp is written once per setting, so a list of three settings writes it three
        // times and the last write wins.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.lastUpdate", System.currentTimeMillis().toString())
    }

    private fun saveConfiguration(configuration: Configuration, picturesList: List<Picture>) {
        // The id returned for the inserted configuration becomes the foreign key of each of its
        // pictures.
        val configurationId = mDaoSession!!.configurationDao.insertOrReplace(configuration)
        if (picturesList.isNotEmpty()) {
            for (pictures in picturesList) {
                pictures.configurationId = configurationId
                mDaoSession!!.pictureDao.insertOrReplace(pictures)
            }
        }
    }

    override fun onResponse(call: Call<ConfigurationsCinemark?>, response: Response<ConfigurationsCinemark?>) {
            val configurations = response.body()?.configurations
            // A null body or a null list leaves the tables untouched, but an empty list still
            // clears them in saveConfigurations.
            if (configurations != null) {
                saveConfigurations(configurations)
                SharedPreferencesHelperAppSettings.saveString("com.android.android.lastUpdate", System.currentTimeMillis().toString())
            }
    }

    /**
     * A failed request changes neither the tables nor the stored timestamp.
     */
    override fun onFailure(call: Call<ConfigurationsCinemark?>, t: Throwable) {}

    private fun saveConfigurations(configurations: ArrayList<Configuration>) {
        clearDb()
        for (configuration in configurations) {
            val configurationId = mDaoSession!!.configurationDao.insertOrReplace(configuration)
            if (configuration.pictures.isNotEmpty()) {
                for (pictures in configuration.pictures) {
                    pictures.configurationId = configurationId
                    mDaoSession!!.pictureDao.insertOrReplace(pictures)
                }
            }
        }
        SharedPreferencesHelperAppSettings.saveString("com.android.android.lastUpdate", System.currentTimeMillis().toString())
    }

    private fun clearDb() {
        // Pictures are deleted together with configurations so that no picture keeps a
        // configurationId from an earlier load.
        mDaoSession!!.configurationDao.deleteAll()
        mDaoSession!!.pictureDao.deleteAll()
    }

    companion object {
        /**
         * Builds a one-off request tagged "Start Job" that is set to start immediately, and
         * schedules it.
         */
        fun buildJobRequestToStartNow() {
            JobRequest.Builder("Start Job")
                    .startNow()
                    .build()
                    .schedule();
        }
    }
}
