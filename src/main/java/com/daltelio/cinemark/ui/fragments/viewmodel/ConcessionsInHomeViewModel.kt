/*
 * Thin ViewModel that forwards every call to a concessions repository built in setRepository, and
 * hands out that repository's LiveData for the screen to observe. setRepository has to run first,
 * because every other method reads a lateinit field and would throw
 * UninitializedPropertyAccessException before it is set.
 */
package com.daltelio.cinemark.ui.fragments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.Product
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.model.concessions.ConcessionsInHomeRepositoryImpl
import com.daltelio.cinemark.net.CinemarkApi

class ConcessionsInHomeViewModel : ViewModel() {

    private var cinemarkApi: CinemarkApi? = null
    private lateinit var conccesionsInHomeRepository: ConcessionsInHomeRepositoryImpl


    /**
     * Each call builds a new repository, so LiveData fetched before a second call belongs to the
     * replaced repository, not the new one.
     */
    fun setRepository(cinemarkApi: CinemarkApi) {
        this.cinemarkApi = cinemarkApi
        this.conccesionsInHomeRepository = ConcessionsInHomeRepositoryImpl(cinemarkApi)
    }

    fun loadConcessionsTheater(mTheatersList: ArrayList<Theater>) {
        conccesionsInHomeRepository.loadConcessionsTheater(mTheatersList)
    }


    /**
     * Bundles the repository's tab list, product list and request result code, in that order, so
     * the screen can set up its observers from one call.
     */
    fun getConcessionsAndProducts(): Triple<MutableLiveData<List<ConcessionTab>>, MutableLiveData<List<Product>>, MutableLiveData<Int>> {
        return Triple(
            conccesionsInHomeRepository.concessionTab,
            conccesionsInHomeRepository.products,
            conccesionsInHomeRepository.resultRequest
        )
    }

    fun getFavoriteTheaterData(): MutableLiveData<String> {
        return conccesionsInHomeRepository.theaterFavName
    }

    fun getTheaters(): ArrayList<String> {
        return conccesionsInHomeRepository.getTheaters()
    }

    fun clearCompositeDisposable() {
        conccesionsInHomeRepository.clearCompositeDiposable()
    }

    fun changeTheater(theaterIdSelected: String) {
        conccesionsInHomeRepository.changeTheater(theaterIdSelected)
    }

    fun getTheaterFav(): Theater{
        return conccesionsInHomeRepository.getTheaterFavToPay()
    }
}
