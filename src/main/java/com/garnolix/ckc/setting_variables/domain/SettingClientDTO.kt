/*
 * Holds one client's settings record, with each property filled from the JSON key named in its
 * @SerializedName annotation when Gson reads it.
 */
package com.garnolix.ckc.setting_variables.domain

import com.google.gson.annotations.SerializedName

/**
 * The JSON key _id fills the property id, and every property is a var, so it can be changed after
 * parsing.
 */
data class SettingClientDTO(
	@SerializedName("clientType") var clientType: String,
	@SerializedName("companyId") var companyId: String,
	@SerializedName("currency") var currency: String,
	@SerializedName("_id") var id: String,
	@SerializedName("languages") var languages: List<Language>,
	@SerializedName("name") var name: String,
	@SerializedName("recordStatus") var recordStatus: String,
	@SerializedName("settings") var settings: List<Setting>,
	@SerializedName("timezone") var timezone: String,
	@SerializedName("vistaClientId") var vistaClientId: String,
	@SerializedName("vistaConnectApiToken") var vistaConnectApiToken: String
)
