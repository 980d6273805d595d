/*
 * Fetches promotions for one theater from the content API and splits them into a concessions group
 * and a tickets group. The last successful result is kept in memory. getPromotions serves that
 * cached list when the theater matches; otherwise it records the new theater and calls
 * executeRemote. executeRemote runs the request on an io thread and delivers the result on the
 * Android main thread. buildContentByTabs and filterContent turn the raw content list into the two
 * tagged groups.
 */
package com.garnolix.ckc.content

import com.garnolix.ckc.content.domian.PromotionContent
import com.garnolix.ckc.content.domian.PromotionTransfer
import com.garnolix.ckc.remote.api.ContentApi
import com.garnolix.ckc.setting.CmkCoreSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * This class implements the [PromotionService] to provide the promotions
 * separated by tags: *Confitería*, *Boletería*.
 */
class PromotionServiceImpl(private val api: ContentApi, private val settings: CmkCoreSettings) : PromotionService {

    private val tagConcessions = "Confitería"
    private val tagTickets = "Boletería"
    private val recordStatus = "published"
    private val category ="/promociones"
    /**
     * Theater of the latest request. It is cleared to empty after a failed request for that
     * theater, so the next call misses the cache.
     */
    private var currentTheaterId = ""

    private var currentPromotionsData: MutableList<PromotionTransfer> = mutableListOf()

    override fun getPromotions(theaterId: String, callBack: (data: List<PromotionTransfer>) -> Unit) {
        // A successful fetch always stores two groups, so the cache counts as filled even when
        // both groups are empty. Switching theater, for example from "A" to "B", falls through to
        // a new request.
        if (currentPromotionsData.isNotEmpty() && currentTheaterId == theaterId) {
            callBack(currentPromotionsData)
        } else {
            currentTheaterId = theaterId
            executeRemote(callBack)
        }
    }

    /**
     * This method execute the external service.
     *
     * @param callBack Receives the promotions, or an empty list on error.
     */
    private fun executeRemote(callBack: (data: List<PromotionTransfer>) -> Unit) {
        // Captured before the request so the callbacks can tell whether a newer getPromotions call
        // has since changed currentTheaterId.
        val requestedTheaterId = currentTheaterId
        api.getPremieres(
                settings.platform.companyId,
                currentTheaterId,
                "$tagConcessions,$tagTickets",
                recordStatus,
                category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Another getPromotions call for a different theater started while this
                    // request was running. The result still goes to its own caller but is not
                    // cached under the newer theater id.
                    if (requestedTheaterId != currentTheaterId) {
                        callBack(buildContentByTabs(it))
                        return@subscribe
                    }
                    currentPromotionsData.clear()
                    currentPromotionsData.addAll(buildContentByTabs(it))
                    callBack(currentPromotionsData)
                }, {
                    // On failure callers get an empty list, the cache is left as it was and the
                    // theater id is reset so the next call requests again.
                    if (requestedTheaterId == currentTheaterId) {
                        currentTheaterId = ""
                    }
                    callBack(mutableListOf())
                })
    }

    /**
     * Always returns exactly two entries, concessions first and tickets second, whatever the input
     * size.
     */
    private fun buildContentByTabs(contents: List<PromotionContent>): List<PromotionTransfer> {
        val promotions = mutableListOf<PromotionTransfer>()
        promotions.add(filterContent(tagConcessions, contents))
        promotions.add(filterContent(tagTickets, contents))
        return promotions
    }

    /**
     * Keeps every content whose alliedCommercials contains the tag, in input order. A content
     * carrying both tags lands in both groups.
     */
    private fun filterContent(tag: String, promotions: List<PromotionContent>): PromotionTransfer {
        val filteredPromotions = mutableListOf<PromotionContent>()
        promotions.forEach {
            if (it.alliedCommercials.contains(tag)) {
                filteredPromotions.add(it)
            }
        }
        return PromotionTransfer(tag, filteredPromotions)
    }

}
