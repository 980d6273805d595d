/*
 * Keeps the theater list and favourite-theater state for the home concessions screen, and fetches
 * that theater's concessions grouped into tabs. loadConcessionsTheater must run first: it stores
 * the list, picks a favourite from saved settings or distance, publishes its id and label, and
 * calls callConcessions. changeTheater repeats the selection by theater name. callConcessions
 * checks two remote settings, requests grouped tabs from CmkCore and publishes Concession,
 * Promotions and an optional fee tab to concessionTab.
 */
package com.daltelio.cinemark.model.concessions

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.FeeConcessionObjectValue
import com.daltelio.cinemark.domain.Product
import com.daltelio.cinemark.domain.ResponseFeeConcession
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util
import com.google.gson.Gson
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.theater.param.ConcessionsParams
import io.reactivex.disposables.CompositeDisposable

class ConcessionsInHomeRepositoryImpl(val mCinemarkApi: CinemarkApi) : ConcessionsInHomeRepository {

    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private var mProductList = MutableLiveData<List<Product>>()
    private var mConcessionList = MutableLiveData<List<Concession>>()
    private var concessionTabs = MutableLiveData<List<ConcessionTab>>()
    private val APP_GOLD = "APP GOLD "
    private val FULL = " FULL"
    /**
     * Set to 0 whenever loading ends: tabs published, sales switched off, no theaters to choose
     * from, or an empty response.
     */
    override val resultRequest = MutableLiveData<Int>()

    override val products: MutableLiveData<List<Product>>
        get() = mProductList

    override val concessionTab: MutableLiveData<List<ConcessionTab>>
        get() = concessionTabs

    /**
     * Replaced by loadConcessionsTheater and read by every lookup helper below, which scan it in
     * order and return the first match.
     */
    var mTheatersList: ArrayList<Theater> = ArrayList()


    override val theaterFavName = MutableLiveData<String>()
    override val theaterFavId = MutableLiveData<Int>()
    override val theaterFav = MutableLiveData<Theater>()

    /**
     * clear() disposes held subscriptions but leaves the container usable for new ones, unlike
     * dispose().
     */
    override fun clearCompositeDiposable() {
        mCompositeDisposable.clear()
    }

    /**
     * With no favourite id published, the value is null and toString gives "null", which matches
     * no id, so an empty Theater() is returned.
     */
    override fun getTheaterFavToPay(): Theater {
        return getTheaterById(theaterFavId.value.toString())
    }

    /**
     * The first theater whose name matches exactly wins; the theater, numeric id and "name-city"
     * label are published before concessions reload.
     */
    override fun changeTheater(theaterNameSelected: String) {
        val idTheater = getIdTheater(theaterNameSelected)
        this.theaterFav.value = getTheaterById(idTheater)
        this.theaterFavId.value = idTheater.toInt()
        this.theaterFavName.value = getTheaterAndCityById(idTheater)
        callConcessions(idTheater)
    }

    override fun getTheaters(): ArrayList<String> {

        val theatersInCity = ArrayList<String>()
        val namecityFav =
                SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        for (theater in mTheatersList) {
            // The saved city name and theater.cityname are both unaccented before comparing.
            if (Util.unaccent(namecityFav) == Util.unaccent(theater.cityname)) {
                theatersInCity.add(theater.name)
            }
        }

        return theatersInCity
    }

    /**
     * Example with saved favourite "12,x": if theater 12 is in the list it is kept; otherwise,
     * with a known user location, every theater gets its distance and the list is sorted nearest
     * first, so the nearest is chosen; without a location the list's first entry is taken; with an
     * empty list the saved 12 is kept.
     */
    override fun loadConcessionsTheater(mTheatersList: ArrayList<Theater>) {
        this.mTheatersList = mTheatersList

        var firstTheaterFav =
                SharedPreferencesHelperAppSettings.loadString(
                        "com.android.android.theater_fav"
                )

        var idTheaterFav = ""

        if (firstTheaterFav != null) {
            // Only the first comma-separated field is used, as the theater id.
            var firstTheater = firstTheaterFav.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (isTheaterInCitySelected(firstTheater[0])) {
                idTheaterFav = firstTheater[0]
            } else {
                var mUserLocation = CinemarkApplication.getInstance().getmUserLocation()
                if (mUserLocation != null) {
                    for (theaterItem in mTheatersList) {
                        theaterItem.kms =
                                Util.distanceinKms(
                                        mUserLocation.latitude,
                                        mUserLocation.longitude,
                                        theaterItem.latitude.toDouble(),
                                        theaterItem.longitude.toDouble()
                                )
                    }
                    // The parameter is the list just stored in the field, so this sort also
                    // reorders the names that getTheaters returns.
                    mTheatersList.sortWith(compareBy({ it.kms }))
                }
                if (mTheatersList.isNotEmpty()) {
                    idTheaterFav = mTheatersList.first().id
                } else {
                    idTheaterFav = firstTheater[0]
                }
            }
        } else if (mTheatersList.isNotEmpty()) {
            idTheaterFav = mTheatersList.first().id
        } else {
            // No saved favourite and no theaters: nothing is published and no request is made.
            resultRequest.value = 0
            return
        }

        // The label is "" when the chosen id, such as the saved fallback, is absent from the list.
        val name = getTheaterAndCityById(idTheaterFav)
        theaterFavId.value = idTheaterFav.toInt()
        theaterFavName.value = name

        callConcessions(idTheaterFav)
    }

    /**
     * A theater named Norte in city Quito yields "Norte-Quito".
     */
    fun getTheaterAndCityById(id: String): String {
        for (theater in mTheatersList) {
            if (theater.id == id) {
                return theater.name + "-" + theater.cityname
            }
        }
        return ""
    }

    fun isTheaterInCitySelected(id: String): Boolean {
        for (theater in mTheatersList) {
            if (theater.id == id) {
                return true
            }
        }
        return false
    }

    private fun getIdTheater(theater: String): String {
        for (theaterE in mTheatersList) {
            if (theaterE.name == theater) {
                return theaterE.id
            }
        }
        return ""
    }

    /**
     * Returns a default Theater() instead of null when no id matches.
     */
    fun getTheaterById(id: String): Theater {
        for (theaterItem in mTheatersList) {
            if (theaterItem.id == id) {
                return theaterItem
            }
        }
        return Theater()
    }

    override fun callConcessions(theaterFavId: String) {
        //Obtenemos la variable que inidca si se debe mostrar o no concesiones
        val shouldShowSaleConcessions = Util.getKeyFromDatabase("shouldShowSaleConcessions")

        // A missing setting leaves sales on; only a present value other than "true" publishes an
        // empty tab list and skips the request.
        if (shouldShowSaleConcessions != null) {
            if (shouldShowSaleConcessions != "true") {
                concessionTabs.value = java.util.ArrayList<ConcessionTab>()
                resultRequest.value = 0
                return
            }
        }
        val feeConcessionObjectValue = checkIsActivateFeeConcession()
        // The second argument is "-" when the fee concession is enabled and "Hidden" otherwise.
        val concessionsParams =
                if (feeConcessionObjectValue.isFeeConcessionEnabled)
                    ConcessionsParams(theaterFavId, "-")
                else ConcessionsParams(theaterFavId, "Hidden")
        // Tabs are matched by exact name, and a missing tab still yields an empty tab. An empty
        // response publishes nothing and leaves the previous concessionTab value in place.
        CmkCore.getInstance().theaterServices.getConcessionsGroupByTab(concessionsParams) { concessionTab ->
            if (concessionTab.isNotEmpty()) {
                //Obtenermos la primera tab de concessiones
                val firstTab = concessionTab.firstOrNull { tab -> tab.name == "Concession" }
                val firstTabItems = firstTab?.concessionItems ?: ArrayList()
                val concessionFirst = buildConcessionTab("Concession", firstTabItems)

                //Obtenermos la segunda tab de concessiones
                val secondTab = concessionTab.firstOrNull { tab -> tab.name == "Promotions" }
                val secondTabItems = secondTab?.concessionItems ?: ArrayList()
                val concessionSecond = buildConcessionTab("Promotions", secondTabItems)

                //Obtenermos la tab de la tarifa de concesiones
                var concessionThird: ConcessionTab? = null
                // The fee tab is named by feeConcessionTab, defaulting to "-", and keeps only
                // items whose id equals feeConcessionId; when the setting is off, just two tabs
                // are published.
                if (feeConcessionObjectValue.isFeeConcessionEnabled) {
                    val feeConcessionTab =
                            feeConcessionObjectValue.feeConcessionTab ?: "-"
                    val thirdTab = concessionTab.firstOrNull { it.name == feeConcessionTab }
                    val thirdTabItems = thirdTab?.concessionItems?.filter {
                        feeConcessionObjectValue.feeConcessionId == it.id
                    }
                            ?: ArrayList()
                    concessionThird = buildConcessionTab(feeConcessionTab, thirdTabItems)
                }

                //Agregamos las tabs al livedata
                val concessionTabs: java.util.ArrayList<ConcessionTab> = java.util.ArrayList()
                concessionTabs.add(concessionFirst)
                concessionTabs.add(concessionSecond)
                if (concessionThird != null) concessionTabs.add(concessionThird)

                // The order is fixed: Concession, Promotions, then the fee tab if present; "this"
                // is needed because the local list shadows the field.
                this.concessionTabs.value = concessionTabs
                resultRequest.value = 0


            } else resultRequest.value = 0
        }
    }

    private fun buildConcessionTab(
            tabName: String,
            tabItems: List<ConcessionItem>
    ): ConcessionTab {
        var list = ArrayList<ConcessionItem>()
        list = tabItems as ArrayList<ConcessionItem>
        // Sorting on the negated flag puts loyalty-restricted items first, since false orders
        // before true: [A(false), B(true)] becomes [B, A]. The sort is stable, so order within
        // each group is kept.
        if (list.size > 1) {
            list.sortBy { (!it.restrictToLoyalty) }
        }
        val concessions = ConcessionMapper.concessionsMapperFilter(list)
        return ConcessionTab(tabName, concessions)
    }

    /**
     * Reads the feeConcession setting as JSON after stripping literal backslash-n sequences. Any
     * exception while reading or parsing yields a disabled value, so callConcessions sends
     * "Hidden" and builds only two tabs.
     */
    private fun checkIsActivateFeeConcession(): FeeConcessionObjectValue {
        return try{
            var j = Util.getKeyFromDatabase("feeConcession")
            j = j.replace("\\n", "")
            Log.d("JSON", j)
            val gson = Gson()
            val response = gson.fromJson(j, ResponseFeeConcession::class.java)
            response.feeConcession

        }catch (exe: Exception){
            exe.printStackTrace()
            FeeConcessionObjectValue(false)
        }
    }

}
