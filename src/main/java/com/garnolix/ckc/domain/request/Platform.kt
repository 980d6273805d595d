/*
 * Describes the calling app for requests, serialized by Gson under capitalized keys; the
 * constructor is private, so callers get instances through the nested Builder, which checks that
 * every required value was supplied.
 */
package com.garnolix.ckc.domain.request

import com.google.gson.annotations.SerializedName

data class Platform private constructor(
    @field:SerializedName("AppName")
    var appName: String,

    @field:SerializedName("Os")
    var os: String = "Android",

    @field:SerializedName("Version")
    var version: String,

    @field:SerializedName("ClientId")
    var clientId: String,

    @field:SerializedName("CompanyId")
    var companyId: String
) {
    class Builder {
        private var appName: String? = null
        private var version: String? = null
        private var clientId: String? = null
        private var companyId: String? = null
        /**
         * Nothing in Builder changes os, so each built Platform carries "Android".
         */
        private var os = "Android"

        /**
         * Each setter returns the same Builder so calls chain; calling one twice keeps the last
         * value.
         */
        fun addAppName(appName: String): Builder {
            this.appName = appName
            return this
        }

        fun addVersionName(version: String): Builder {
            this.version = version
            return this
        }

        fun addCkcClientId(ckcClientId: String): Builder {
            this.clientId = ckcClientId
            return this
        }

        fun addCompanyId(companyId: String): Builder {
            this.companyId = companyId
            return this
        }

        /**
         * Unset values throw IllegalStateException in argument order, so a builder lacking both
         * version and clientId reports versionName first.
         */
        fun build() = Platform(
            appName ?: throw IllegalStateException("appName is required"),
            os,
            version ?: throw IllegalStateException("versionName is required"),
            clientId ?: throw IllegalStateException("ckcClientId is required"),
            companyId ?: throw IllegalStateException("company id is required")
        )
    }
}
