/*
 * Looks up one concession item by id in the "Hidden" tab of the user's favourite theater and
 * returns it, or null, through a callback. searchItem stores the id and callback in fields that
 * the asynchronous concessions response reads later. A new search started before the previous
 * response arrives therefore makes that earlier response use the newer id and callback.
 */
package com.daltelio.cinemark.campaing

import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.garnolix.ckc.domain.responses.ConcessionItem
import com.garnolix.ckc.theater.TheaterService
import com.garnolix.ckc.theater.param.ConcessionsParams

class ItemGoldServices(private val theaterService: TheaterService) {

    private var callBack: ((ConcessionItem?) -> Unit)? = null
    private var idItem = ""


    fun searchItem(id: String, callBack: (ConcessionItem?) -> Unit){
        idItem = id
        this.callBack = callBack
        callConcessions(searchTheaterFavorite())
    }


    private fun callConcessions(theaterFavId: String){
        val params = ConcessionsParams(theaterFavId, "-")
        theaterService.getConcessionsGroupByTab(params) { listConcessions ->
            if(listConcessions.isNotEmpty()){
                val tabConcession = listConcessions.firstOrNull { it.name == "Hidden" }
                val listItemConcession = tabConcession?.concessionItems ?: ArrayList()
                // The any check guarantees that first in getItemGold finds a match, so it does not
                // throw.
                val item = if (listItemConcession.any { it.id == idItem }) getItemGold(listItemConcession, idItem) else null
                callBack?.invoke(item)
            }else{
                callBack?.invoke(null)
            }
        }
    }


    private fun getItemGold(concessions: List<ConcessionItem>, id: String): ConcessionItem{
        return concessions.first { it.id == id }
    }
    
    // Falls back to theater "2420" when no favorite is stored or it can't be parsed
    fun searchTheaterFavorite():String{
        val idTheater:String = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")?.let { 
            return@let try {
                // The stored value is comma-separated and only its first entry is used, so
                // "15,30," gives "15". An empty stored string leaves no parts, so parts[0] throws
                // and the catch returns the fallback.
                val parts = it.split(",".toRegex()).dropLastWhile { it1 -> it1.isEmpty() }.toTypedArray()
                parts[0]
            } catch (e: Exception) {
                e.printStackTrace()
                "2420"
            }

        } ?: "2420"
        return idTheater
    }
}
