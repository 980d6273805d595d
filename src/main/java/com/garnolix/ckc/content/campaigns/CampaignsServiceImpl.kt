/*
 * Loads campaign items for the configured company from the content API and hands them to
 * callbacks. Each public method builds a parameter map and passes the resulting Flowable to
 * executeApi. The map holds nothing, one id, or a comma-joined id list, and the latter two also
 * set recordStatus to active. executeApi handles the threading and turns errors into an empty
 * list. getCampaignById reduces that list to its first item or null, and removeLastComma trims the
 * joined id string.
 */
package com.garnolix.ckc.content.campaigns

import com.garnolix.ckc.content.campaigns.domain.CampaignItem
import com.garnolix.ckc.content.campaigns.domain.CampaignResponse
import com.garnolix.ckc.remote.api.ContentApi
import com.garnolix.ckc.setting.CmkCoreSettings

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CampaignsServiceImpl (private val api: ContentApi, private val settings: CmkCoreSettings) :
    CampaignsService {

    /**
     * Sends only the company id with an empty parameter map, so the request carries no id or
     * status filter.
     */
    override fun getPromotions(callBack: (data: List<CampaignItem>) -> Unit) {
        executeApi(api.getCampaigns(settings.platform.companyId, hashMapOf()), callBack)
    }

    override fun getCampaignById(id: String, callBack: (CampaignItem?) -> Unit) {
        // Asks for one id with recordStatus active and reports the first item of the answer. An
        // empty answer, including the empty list sent on failure, becomes null.
        executeApi(api.getCampaigns(settings.platform.companyId, getBuildParamsToCampaign(id))) {
            if (it.isEmpty()) {
                callBack(null)
            } else {
                callBack(it[0])
            }
        }
    }

    override fun getCampaignsByIds(ids: List<String>, callBack: (data: List<CampaignItem>) -> Unit) {
        // The ids are sent as one comma-separated value in a single request, not one request per
        // id.
        executeApi(api.getCampaigns(settings.platform.companyId, getBuildParamsToCampaigns(ids)), callBack)
    }

    /**
     * Subscribes on the io scheduler and calls back on the Android main thread, handing the
     * response itself on as the item list. Any error is caught and reported as an empty list, so
     * callers see a failure the same way as a query with no matches.
     */
    private fun executeApi(observable: Flowable<CampaignResponse>, callBack: (data: List<CampaignItem>) -> Unit) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callBack(it)
            }, {
                callBack(mutableListOf())
            })
    }

    /**
     * Query for a single campaign: the id plus recordStatus set to active.
     */
    private fun getBuildParamsToCampaign(id: String): Map<String, String> {
        val params = hashMapOf<String, String>()
        params["id"] = id
        params["recordStatus"] = "active"
        return params
    }


    private fun getBuildParamsToCampaigns(ids: List<String>): Map<String, String> {
        val params = hashMapOf<String, String>()
        // Builds the joined value by appending each id followed by a comma, then dropping the
        // final comma. For example, ["a","b"] builds "a,b," and sends "a,b". An empty list leaves
        // aux empty, so ids is sent as an empty string.
        var aux = ""
        ids.forEach {
            aux += "$it,"
        }
        params["ids"] = removeLastComma(aux)
        // Like the single-id query, the list query is restricted to active records.
        params["recordStatus"] = "active"
        return params
    }

    // Returns the text without its trailing comma, or "" when it has none.
    fun removeLastComma(str: String): String {
        var value = ""
        // Checking emptiness first keeps str[str.length - 1] from indexing -1 on an empty string.
        // Only one trailing comma is removed, so "a,b,," becomes "a,b,".
        if (str.isNotEmpty() && str[str.length - 1] == ',') {
            value = str.substring(0, str.length - 1)
        }
        return value
    }

    private fun dataTest(): String{
        return "[\n" +
                "  {\n" +
                "    \"_id\": \"e9e956ae1f04496e80c472556bf9cbde\",\n" +
                "    \"name\": \"LoyaltyCard Voucher Gratis\",\n" +
                "    \"description\": \"LoyaltyCard Voucher Gratis\",\n" +
                "    \"startDate\": \"2021-01-31T00:00:00Z\",\n" +
                "    \"endDate\": \"2021-06-30T00:00:00Z\",\n" +
                "    \"daysOfWeek\": [\"MONDAY\", \"TUESDAY\", \"WEDNESDAY\", \"FRIDAY\", \"SATURDAY\", \"SUNDAY\"],\n" +
                "    \"type\": \"VoucherForFree\",\n" +
                "    \"quantityToReedem\": 1,\n" +
                "    \"events\": [],\n" +
                "    \"restrictions\": [\n" +
                "      {\n" +
                "        \"type\": \"product\",\n" +
                "        \"mandatory\": true,\n" +
                "        \"maxQuantity\": 1,\n" +
                "        \"minQuantity\": 1,\n" +
                "        \"perItem\": 0,\n" +
                "        \"minAmount\": 0,\n" +
                "        \"maxAmount\": 0,\n" +
                "        \"productId\": 1896,\n" +
                "        \"productType\": \"concession\",\n" +
                "        \"packageProducts\": []\n" +
                "      }\n" +
                "    ],\n" +
                "    \"companyId\": \"e9e956ae1f04496e80c472556bf9cbd2\",\n" +
                "    \"theaters\": [],\n" +
                "    \"runInBackground\": true,\n" +
                "    \"recordStatus\": \"active\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"_id\": \"e9e956ae1f04496e80c472556bf9cbdf\",\n" +
                "    \"name\": \"LoyaltyCard Activar Usuario\",\n" +
                "    \"description\": \"LoyaltyCard Activar Usuario\",\n" +
                "    \"startDate\": \"2021-01-31T00:00:00Z\",\n" +
                "    \"endDate\": \"2021-06-30T00:00:00Z\",\n" +
                "    \"daysOfWeek\": [\"MONDAY\", \"TUESDAY\", \"WEDNESDAY\", \"FRIDAY\", \"SATURDAY\", \"SUNDAY\"],\n" +
                "    \"type\": \"UserActivation\",\n" +
                "    \"quantityToReedem\": 0,\n" +
                "    \"events\": [\"VistaActivateUser\"],\n" +
                "    \"restrictions\": [\n" +
                "      {\n" +
                "        \"type\": null,\n" +
                "        \"mandatory\": false,\n" +
                "        \"maxQuantity\": 0,\n" +
                "        \"minQuantity\": 0,\n" +
                "        \"perItem\": 0,\n" +
                "        \"minAmount\": 0,\n" +
                "        \"maxAmount\": 0,\n" +
                "        \"productId\": \"12030\",\n" +
                "        \"productType\": null,\n" +
                "        \"packageProducts\": []\n" +
                "      }\n" +
                "    ],\n" +
                "    \"companyId\": \"e9e956ae1f04496e80c472556bf9cbd2\",\n" +
                "    \"theaters\": [],\n" +
                "    \"runInBackground\": true,\n" +
                "    \"recordStatus\": \"active\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"_id\": \"e9e956ae1f04496e80c472556bf9cbbe\",\n" +
                "    \"name\": \"Combos Martes y Miércoles\",\n" +
                "    \"description\": \"Combos Martes y Miércoles\",\n" +
                "    \"startDate\": \"2021-01-31T00:00:00Z\",\n" +
                "    \"endDate\": \"2021-06-30T00:00:00Z\",\n" +
                "    \"daysOfWeek\": [\"TUESDAY\", \"WEDNESDAY\"],\n" +
                "    \"type\": \"ItemAvailability\",\n" +
                "    \"quantityToReedem\": 0,\n" +
                "    \"events\": [],\n" +
                "    \"restrictions\": [\n" +
                "      {\n" +
                "        \"type\": \"product\",\n" +
                "        \"mandatory\": false,\n" +
                "        \"maxQuantity\": 10,\n" +
                "        \"minQuantity\": 1,\n" +
                "        \"perItem\": 1,\n" +
                "        \"minAmount\": 0,\n" +
                "        \"maxAmount\": 0,\n" +
                "        \"productId\": 500,\n" +
                "        \"productType\": \"concession\",\n" +
                "        \"packageProducts\": [\n" +
                "          {\n" +
                "            \"defaultQuantity\": 2,\n" +
                "            \"productId\": 400,\n" +
                "            \"productType\": \"concession\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"type\": \"product\",\n" +
                "        \"mandatory\": false,\n" +
                "        \"maxQuantity\": 10,\n" +
                "        \"minQuantity\": 1,\n" +
                "        \"perItem\": 1,\n" +
                "        \"minAmount\": 0,\n" +
                "        \"maxAmount\": 0,\n" +
                "        \"productId\": 501,\n" +
                "        \"productType\": \"concession\",\n" +
                "        \"packageProducts\": [\n" +
                "          {\n" +
                "            \"defaultQuantity\": 2,\n" +
                "            \"productId\": 402,\n" +
                "            \"productType\": \"concession\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ],\n" +
                "    \"companyId\": \"e9e956ae1f04496e80c472556bf9cbd2\",\n" +
                "    \"theaters\": [],\n" +
                "    \"runInBackground\": true,\n" +
                "    \"recordStatus\": \"active\"\n" +
                "  }\n" +
                "]"
    }

}
