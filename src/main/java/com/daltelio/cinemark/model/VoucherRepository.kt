/*
 * Declares voucher operations keyed by a selected film, a cart reservation, a barcode and PIN, or
 * a Ticket; all return Unit, so results surface through observable LiveData.
 */
package com.daltelio.cinemark.model

import androidx.lifecycle.MutableLiveData
import com.daltelio.cinemark.domain.AddReserveToCart
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.Ticket

interface VoucherRepository {

    val vouchers: MutableLiveData<List<Ticket>>
    val resultRequest: MutableLiveData<Int>
    fun setFilmSelected(mFilmSelected: FilmByCity)
    fun callVouchers(voucherToCart: AddReserveToCart)
    fun getTicketForBarcode(optionalBarCode: String, optionalBarcodePin: String)
    fun createReserveToCart(optionalBarCode: String?, optionalBarcodePin: String?)

    fun deleteVoucher(itemTicket: Ticket?)
    /**
     * Unlike the other operations, reports its outcome through the Boolean passed to this
     * callback.
     */
    fun deleteAllVouchers(deleteAllVouchers: (Boolean) -> Unit)
}
