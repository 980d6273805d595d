/*
 * Declares the home-screen concessions contract: LiveData holders for the favourite theater, its
 * id and label, products, concession tabs and a request result, plus calls that choose a theater
 * and fetch its concessions.
 */
package com.daltelio.cinemark.model.concessions

import androidx.lifecycle.MutableLiveData

import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.Product
import com.daltelio.cinemark.domain.Theater

interface ConcessionsInHomeRepository {
    val theaterFavName: MutableLiveData<String>
    val theaterFavId: MutableLiveData<Int>
    val theaterFav: MutableLiveData<Theater>

    val products: MutableLiveData<List<Product>>

    val resultRequest: MutableLiveData<Int>

    val concessionTab: MutableLiveData<List<ConcessionTab>>

    fun clearCompositeDiposable()

    fun getTheaterFavToPay(): Theater

    fun changeTheater(theaterSelected: String)

    fun getTheaters(): ArrayList<String>

    fun loadConcessionsTheater(theaters: ArrayList<Theater>)

    fun callConcessions(theaterFavId: String)
}
