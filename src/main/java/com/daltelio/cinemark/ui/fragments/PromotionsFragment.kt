/*
 * Shows ticket and food promotions for one chosen theater in two tabs, and lets the user switch to
 * another theater. The chosen theater id is kept in theaterFavId. checkFavTheater picks it from
 * the saved favorite theaters or, failing that, from the saved favorite city, and
 * getPromotionsByTheater fetches that theater's promotions through CmkCore. Results are split by
 * tag into the ticket and food child fragments after a one-second delay. City changes arrive
 * through the Otto event bus or notifyChangesCity, and both rerun the theater choice and the load.
 */
package com.daltelio.cinemark.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.Promotion
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.events.Event
import com.daltelio.cinemark.mapper.ContentMapper
import com.daltelio.cinemark.ui.activities.HomeActivity
import com.daltelio.cinemark.ui.adapters.PagerAdapter
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util
import com.squareup.otto.Subscribe
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.content.domian.PromotionTransfer

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_promotions.*

class PromotionsFragment : BaseFragment() {
    var mListAllPromotions = listOf<Promotion>()
    // Theater catalog used for every id, name and city lookup; it stays empty unless newInstance
    // sets it or it is loaded from HomeActivity.
    var mTheaters = ArrayList<Theater>()
    var mCompositeDisposable: CompositeDisposable? = null
    private var mPromotionsTicketFragment: PromotionsTicketFragment? = null
    private var mPromotionsFoodFragment: PromotionsFoodFragment? = null
    // Id of the theater whose promotions are shown; it becomes empty whenever a lookup finds no
    // match, and is sent as is to the fetch.
    private var theaterFavId: String = ""
    // Collects the names of theaters whose cityname equals the saved favorite city with its
    // accents stripped. The theater cityname is unaccented before it is compared.
    private fun getTheaters(): ArrayList<String> {
        val result = ArrayList<String>()
        val favCity = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        val current = Util.unaccent(favCity)
        for (theater in mTheaters) {
            if (current == Util.unaccent(theater.cityname)) {
                result.add(theater.name)
            }
        }
        return result

    }

    // Opens the theater chooser with the names of the favorite city's theaters; the choice comes
    // back in onActivityResult under REQUEST_CODE_THEATERS.
    private fun changeTheater() {
        val extras = Bundle()
        val result = getTheaters()
        extras.putStringArrayList("ChooseCityActivity_CitiesList", result)
        IntentHelper.gotoChangeTheater(activity,
            extras, REQUEST_CODE_THEATERS)
    }

    // A null data intent leaves the theater unchanged; otherwise the refetch and label update
    // happen only when the new id differs from theaterFavId.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_THEATERS) {
            if (data != null) {
                val extras = data.extras
                // The "IS_FROM_LOGIN" extra is treated as a theater name and mapped to its id;
                // this throws if the intent has no extras or the value is not a String.
                val idTheater =
                    getIdTheater(extras!!["IS_FROM_LOGIN"] as String)
                if (theaterFavId != idTheater) {
                    theaterFavId = idTheater
                    showLoading(getString(R.string.getting_promos_loading_message))
                    getPromotionsByTheater()
                    // Builds the label as "theater name, city" using the newly selected id.
                    labCurrentTheater.text = String.format("%s%s%s", getIdTheater(theaterFavId, false), ", ",
                            SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
                }
            }
        }
    }

    // returnid: look up by city name and return the id; otherwise look up by id and return the name
    private fun getIdTheater(theater: String?, returnid: Boolean): String {
        // Refills an empty list from HomeActivity; the cast and !! throw if the host is absent or
        // is another activity.
        if (mTheaters.isEmpty())
            mTheaters = (activity as HomeActivity?)!!.getmTheaterList()
        for (t in mTheaters) {
            if (returnid) {
                // Only the theater's city name is unaccented, so callers must pass an already
                // unaccented city; the first match in list order wins.
                if (Util.unaccent(t.cityname) == theater) {
                    return t.id
                }
            } else {
                if (t.id == theater) {
                    return t.name
                }
            }
        }
        // Empty string when nothing matches, including when the theater list is empty.
        return ""
    }

    // Exact name comparison with no accent handling; with duplicate names, the id of the first one
    // is returned.
    private fun getIdTheater(theater: String): String {
        for (t in mTheaters) {
            if (t.name == theater) {
                return t.id
            }
        }
        return ""
    }

    private val labCurrentTheater: TextView
        get() = requireView().findViewById(R.id.lab_current_theater)

    // Example: the saved value "12,40" gives "12" when theater 12 is in the favorite city, and
    // otherwise the id of the city's first theater. dropLastWhile drops trailing empty parts, so
    // "12," gives ["12"] and an empty string gives an empty array, which takes the city path.
    private fun checkFavTheater() {
        val favTheaters = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        val favoriteTheaters: Array<String> = if (null == favTheaters) {
            arrayOf()
        } else {
            favTheaters.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        if (favoriteTheaters.isEmpty()) {
            val currentcity = Util.unaccent(
                SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
            theaterFavId = getIdTheater(currentcity, true)
        } else {
            if (belongToCity(favoriteTheaters[0])) {
                theaterFavId = favoriteTheaters[0]
            } else {
                val currentcity = Util.unaccent(
                    SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
                theaterFavId = getIdTheater(currentcity, true)
            }
        }
    }

    // True only if s is the id of a theater whose unaccented city equals the unaccented saved
    // city; an empty mTheaters always gives false.
    private fun belongToCity(s: String): Boolean {
        val idTheatersCurrenCity = ArrayList<String>()
        val currentcity =
            Util.unaccent(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
        for (t in mTheaters) {
            if (Util.unaccent(t.cityname) == currentcity) {
                if (!idTheatersCurrenCity.contains(t.id)) {
                    idTheatersCurrenCity.add(t.id)
                }
            }
        }
        return idTheatersCurrenCity.contains(s)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so bus events can arrive while
        // no view exists.
        mCompositeDisposable = CompositeDisposable()
        CinemarkApplication.getEventBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_promotions, container, false)
    }

    // Refreshes the theater label on every resume and refetches while mListAllPromotions is empty.
    override fun onResume() {
        super.onResume()
        loadPromotions()
    }

    // The pager must exist before the fetch so the child fragments can show loading and receive
    // results. checkFavTheater must also set theaterFavId before getPromotionsByTheater uses it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        checkFavTheater()
        labCurrentTheater.setOnClickListener { changeTheater() }
        getPromotionsByTheater()
        mTheaters = (activity as HomeActivity?)!!.getmTheaterList()
    }

    private fun loadPromotions() {
        labCurrentTheater.text =
            String.format("%s, %s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
        if (mListAllPromotions.isEmpty()) {
            getPromotionsByTheater()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any subscriptions added to the composite.
        mCompositeDisposable?.clear()
        CinemarkApplication.getEventBus().unregister(this)
    }

    private fun setupViewPager() {
        // The ticket fragment is added before the food fragment, giving the tab order.
        val pagerAdapter = PagerAdapter(childFragmentManager, resources.getStringArray(R.array.tabs_promotions))
        mPromotionsTicketFragment = PromotionsTicketFragment.newInstance()
        mPromotionsFoodFragment = PromotionsFoodFragment.newInstance()

        pagerAdapter.addFragment(mPromotionsTicketFragment!!)
        pagerAdapter.addFragment(mPromotionsFoodFragment!!)
        pager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(pager)
    }

    // An empty list clears both tabs and dismisses loading through the same delayed path as a real
    // response.
    private fun handleError() {
        handleResponse(listOf())
    }

    private fun getPromotionsByTheater() {
        mPromotionsTicketFragment?.showLoading()
        mPromotionsFoodFragment?.showLoading()
        // An empty result is shown as no promotions.
        CmkCore.getInstance()
                .getPromotionContent().getPromotions(theaterFavId) { listPromotions ->
                    if (listPromotions.isEmpty()) {
                        handleError()
                    } else {
                        handleResponse(listPromotions)
                    }
                }
    }

    // The ticket tab gets the promotions tagged "Boletería" and the food tab those tagged
    // "Confitería", both selected by ContentMapper.
    private fun handleResponse(listPromotions: List<PromotionTransfer>) {
        val ticketsPromotionsList = ContentMapper.mapperPromotionsByTag("Boletería", listPromotions)
        val foodPromotionsList = ContentMapper.mapperPromotionsByTag("Confitería", listPromotions)
        // Handler() binds to the calling thread's looper; the child updates and dismissLoading run
        // 1000 ms later, and the child calls are skipped if the fragments were never created.
        val handler = Handler()
        handler.postDelayed({
            mPromotionsTicketFragment?.updatePromotions(ticketsPromotionsList)
            mPromotionsFoodFragment?.updatePromotions(foodPromotionsList)
            dismissLoading()
        }, 1000)
    }

    @Subscribe
    fun onCityChanged(ev: Event.onCityChanged) {
        // loadPromotions writes to the label view, so it runs only while a view exists; the
        // theater choice is still refreshed without one.
        mTheaters = (activity as HomeActivity?)!!.getmTheaterList()
        checkFavTheater()
        if (view != null) {
            loadPromotions()
        }
    }

    fun notifyChangesCity() {
        mTheaters = (activity as HomeActivity?)!!.getmTheaterList()
        checkFavTheater()
        if (view != null) {
            loadPromotions()
        }
    }

    companion object {

        const val REQUEST_CODE_THEATERS = 300
        const val SCREEN_NAME = "Promotions"

        /**
         * The theater list is set on the field directly rather than passed through arguments, so a
         * fragment recreated from its arguments starts with an empty list.
         */
        fun newInstance(theaters: ArrayList<Theater>): PromotionsFragment {
            val args = Bundle()
            val fragment = PromotionsFragment()
            fragment.mTheaters = theaters
            fragment.arguments = args
            return fragment
        }
    }
}
