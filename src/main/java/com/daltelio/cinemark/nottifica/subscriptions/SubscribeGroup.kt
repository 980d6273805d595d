/*
 * Adds and removes this device's push-group subscriptions through CinemarkApi and reports each
 * outcome to a callback the caller supplies. The two subscribe methods store the callback, append
 * SubscriptionsType items to a shared pending list, and call toSubscribe, which turns that list
 * into Group objects inside a registry request. Requests run on the io scheduler and deliver their
 * replies on the Android main thread. A reply counts as success only when isSuccess is true and
 * status is 200. The subscribe path empties the pending list on any reply or error, while
 * toUnsubscribe sends plain group names and leaves that list alone.
 */
package com.daltelio.cinemark.nottifica.subscriptions

import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.net.Endpoints
import com.daltelio.cinemark.net.responses.BaseResponseNottifica
import com.daltelio.cinemark.nottifica.subscriptions.domain.AutomaticPushRegistryRequest
import com.daltelio.cinemark.nottifica.subscriptions.domain.Group
import com.daltelio.cinemark.nottifica.subscriptions.domain.SubscriptionsType
import com.daltelio.cinemark.nottifica.subscriptions.domain.UnsubscribeRequest
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SubscribeGroup(private val client: CinemarkApi) {

    /**
     * Only the callback from the most recent call is kept, so whichever callback was set last
     * receives the answer to any pending request.
     */
    private var callbackAnswer: ((Boolean, String) -> Unit)? = null

    /**
     * Types waiting for the next request. The list grows across calls until a subscribe reply or
     * error clears it.
     */
    private var listSubscriptionsType: MutableList<SubscriptionsType> = mutableListOf()

    fun subscribeToAGroup(subscriptionsType: SubscriptionsType, callback: ((Boolean, String) -> Unit)?) {
        this.callbackAnswer = callback
        listSubscriptionsType.add(subscriptionsType)
        toSubscribe()
    }

    fun subscribeToGroups(listSubscriptionsType: List<SubscriptionsType>, callback: ((Boolean, String) -> Unit)?) {
        this.callbackAnswer = callback
        this.listSubscriptionsType.addAll(listSubscriptionsType)
        toSubscribe()
    }

    /**
     * The body is built synchronously before the request is sent, so it captures the pending list
     * as it stands at call time.
     */
    private fun toSubscribe() {
        val request: AutomaticPushRegistryRequest = buildBody()

        client.subscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlPush(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseResponseNottifica> {
                    override fun accept(nottifica: BaseResponseNottifica) {
                        // Clearing comes before the success check, so the list is emptied whether
                        // the server accepts the request or not.
                        clearItems()
                        // Both checks must pass. For example, isSuccess true with status 201 is
                        // still reported as a failure, with the server's message as the reason.
                        if (nottifica.isSuccess && nottifica.status == 200) {
                            this@SubscribeGroup.callbackAnswer?.invoke(true, "Successful")
                        } else this@SubscribeGroup.callbackAnswer?.invoke(false, nottifica.message)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        clearItems()
                        // On an error, the caller receives the throwable's localized message as
                        // the reason.
                        this@SubscribeGroup.callbackAnswer?.invoke(false, e.localizedMessage)
                    }
                })
    }

    /**
     * Takes group names directly rather than SubscriptionsType items, so the pending list is
     * neither read nor cleared here.
     */
    fun toUnsubscribe(listGroups: List<String>, callback: ((Boolean, String) -> Unit)?) {
        this.callbackAnswer = callback
        val request = buildBodyUnsubscribe(listGroups)

        client.unubscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlRemoveDeviceOfGroup(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseResponseNottifica> {
                    override fun accept(nottifica: BaseResponseNottifica) {
                        if (nottifica.isSuccess && nottifica.status == 200) {
                            this@SubscribeGroup.callbackAnswer?.invoke(true, "Successful")
                        } else this@SubscribeGroup.callbackAnswer?.invoke(false, nottifica.message)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        this@SubscribeGroup.callbackAnswer?.invoke(false, e.localizedMessage)
                    }
                })
    }

    private fun clearItems() {
        listSubscriptionsType.clear()
    }

    private fun buildBody(): AutomaticPushRegistryRequest {
        return AutomaticPushRegistryRequest().apply {
            appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
            // The token and installation id are read from saved settings each time a body is built
            // and are not cached in this class.
            cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
            installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
            groups = this@SubscribeGroup.getGroups()
        }
    }

    private fun getGroups(): MutableList<Group> {
        val list: MutableList<Group> = mutableListOf()
        // Each type supplies its own Group, so the subclasses decide the group names and any extra
        // fields that are sent.
        this.listSubscriptionsType.forEach({ list.add(it.getGroup()) })
        return list
    }

    private fun buildBodyUnsubscribe(listGroups: List<String>): UnsubscribeRequest {
        return UnsubscribeRequest().apply {
            cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
            installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
            groups = listGroups
        }
    }
}
