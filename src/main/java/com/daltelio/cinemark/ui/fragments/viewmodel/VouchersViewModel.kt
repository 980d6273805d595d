/*
 * Forwards voucher actions to a repository built from the API and the current shopping cart
 * processor, and exposes that repository's voucher list and result code as one pair. setRepository
 * must run before any other call, since the repository is lateinit.
 */
package com.daltelio.cinemark.ui.fragments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.model.VouchersRepositoryImpl
import com.daltelio.cinemark.net.CinemarkApi
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor

class VouchersViewModel : ViewModel() {

    private var cinemarkApi: CinemarkApi? = null

    private lateinit var voucherRepository: VouchersRepositoryImpl

    fun setRepository(cinemarkApi: CinemarkApi,  currentShoppingCartProcessor: ShoppingCartProcessor) {
        this.cinemarkApi = cinemarkApi
        this.voucherRepository =  VouchersRepositoryImpl(cinemarkApi,currentShoppingCartProcessor)
    }
    fun setFilmSelected(mFilmSelected: FilmByCity) {
        voucherRepository.setFilmSelected(mFilmSelected)
    }

    /**
     * Both the barcode and the pin are nullable and reach createReserveToCart unchanged. This
     * method adds no checks of its own.
     */
    fun addVoucher(optionalBarCode: String?, optionalBarcodePin: String?) {
        voucherRepository.createReserveToCart(optionalBarCode, optionalBarcodePin)
    }

    fun getVouchers() : Pair<MutableLiveData<List<Ticket>>,MutableLiveData<Int>>{
        return Pair(voucherRepository.vouchers,voucherRepository.resultRequest)
    }

    fun deleteVoucher(itemTicket: Ticket?) {
        voucherRepository.deleteVoucher(itemTicket)
    }

    /**
     * The callback gets whatever Boolean the repository passes back; this class never invokes it
     * itself.
     */
    fun deleteAllVouchers(deleteAllVouchers: (Boolean) -> Unit) {
        voucherRepository.deleteAllVouchers(deleteAllVouchers)
    }
}
