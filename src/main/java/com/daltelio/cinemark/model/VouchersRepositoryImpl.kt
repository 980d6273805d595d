package com.daltelio.cinemark.model

import androidx.lifecycle.MutableLiveData

import com.daltelio.cinemark.domain.AddReserveToCart
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.domain.TicketType
import com.daltelio.cinemark.domain.mappers.TicketMapper
import com.daltelio.cinemark.net.CinemarkApi
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.garnolix.ckc.CmkCore
import com.garnolix.ckc.domain.request.OrderTicketsVoucher
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor
import com.garnolix.ckc.theater.param.VoucherParams

/**
 * The vouchers (barcode and PIN) redeemed in a purchase. A code is looked up for the selected
 * session through the core client, and its ticket is added to the purchase's cart; vouchers
 * publishes the vouchers the cart holds. resultRequest tells why a code was not added:
 * ERROR_INVALID_CODE, ERROR_ALREADY_ADDED or ERROR_NOT_ACCEPTED. The cart removes vouchers only
 * all at once, so removing one removes all and adds the others again. The API client is not
 * called: vouchers go through the core client.
 */
class VouchersRepositoryImpl(val mCinemarkApi: CinemarkApi,
                             private val shoppingCartProcessor: ShoppingCartProcessor) : VoucherRepository {

    override val vouchers: MutableLiveData<List<Ticket>> = MutableLiveData()
    override val resultRequest: MutableLiveData<Int> = MutableLiveData()

    private val vouchersInCart = ArrayList<Ticket>()
    // PIN of each code taken or being taken, by barcode.
    private val pins = HashMap<String, String?>()
    private lateinit var mFilmSelected: FilmByCity
    private var vouchersToAdd: List<Ticket> = ArrayList()
    private var addingAfterRemoval = false

    override fun setFilmSelected(mFilmSelected: FilmByCity) {
        this.mFilmSelected = mFilmSelected
    }

    override fun createReserveToCart(optionalBarCode: String?, optionalBarcodePin: String?) {
        when {
            optionalBarCode.isNullOrBlank() -> resultRequest.value = ERROR_INVALID_CODE
            pins.containsKey(optionalBarCode) -> resultRequest.value = ERROR_ALREADY_ADDED
            else -> getTicketForBarcode(optionalBarCode, optionalBarcodePin ?: "")
        }
    }

    override fun getTicketForBarcode(optionalBarCode: String, optionalBarcodePin: String) {
        val params = VoucherParams.Builder()
            .addCinemaId(mFilmSelected.theater.id)
            .addSessionId(mFilmSelected.sessionSeleceted.sessionId)
            .addUserSessionId(userSessionId())
            .addVoucherBarcode(optionalBarCode)
            .build()
        CmkCore.getInstance().theaterServices.getVoucher(params) { tickets ->
            if (tickets.isEmpty()) {
                resultRequest.value = ERROR_INVALID_CODE
            } else {
                // A code buys one ticket, of the first type the session offers for it.
                val voucher = TicketMapper.getTicketMaped(tickets.first())
                voucher.barcode = optionalBarCode
                voucher.quantitySelected = 1
                pins[optionalBarCode] = optionalBarcodePin
                addToCart(listOf(voucher), false)
            }
        }
    }

    private fun addToCart(tickets: List<Ticket>, afterRemoval: Boolean) {
        vouchersToAdd = tickets
        addingAfterRemoval = afterRemoval
        val reserve = AddReserveToCart()
        reserve.userSessionId = userSessionId()
        reserve.cinemaId = mFilmSelected.theater.id.toInt()
        reserve.sessionId = mFilmSelected.sessionSeleceted.sessionId.toInt()
        reserve.ticketTypes = tickets.map {
            TicketType(it.ticketTypeCode, 1, it.priceInCents.toString()).apply {
                optionalBarcode = it.barcode
                optionalBarcodePin = pins[it.barcode]
            }
        }
        reserve.isReturnOrder = true
        reserve.isProcessOrderValue = true
        reserve.isUserSelectedSeatingSupported = true
        callVouchers(reserve)
    }

    /**
     * Adds the reserve's voucher tickets to the cart.
     */
    override fun callVouchers(voucherToCart: AddReserveToCart) {
        val adding = vouchersToAdd
        val afterRemoval = addingAfterRemoval
        val item = OrderTicketsVoucher.Builder()
            .bookingMode(voucherToCart.bookingMode)
            .processOrderValue(voucherToCart.isProcessOrderValue)
            .returnSeatData(voucherToCart.isReturnSeatData)
            .sessionId(voucherToCart.sessionId)
            .skipAutoAllocation(voucherToCart.isSkipAutoAllocation)
            .userSelectedSeatingSupported(voucherToCart.isUserSelectedSeatingSupported)
            .ticketTypes(voucherToCart.ticketTypes.map {
                com.garnolix.ckc.domain.request.TicketType(
                    priceInCents = it.priceInCents?.toInt(),
                    qty = it.qty,
                    ticketTypeCode = it.ticketTypeCode,
                    bookingFeeOverride = it.bookingFeeOverride,
                    optionalBarcode = it.optionalBarcode,
                    optionalBarcodePin = it.optionalBarcodePin,
                    loyaltyRecognitionId = it.loyaltyRecognitionId)
            })
            .build()
        shoppingCartProcessor.addVouchers(item) { order ->
            if (order != null) {
                vouchersInCart.addAll(adding)
                vouchers.value = ArrayList(vouchersInCart)
            } else {
                adding.forEach { pins.remove(it.barcode) }
                // After a removal the cart holds fewer vouchers than were shown.
                if (afterRemoval) {
                    vouchers.value = ArrayList(vouchersInCart)
                }
                resultRequest.value = ERROR_NOT_ACCEPTED
            }
        }
    }

    override fun deleteVoucher(itemTicket: Ticket?) {
        val others = vouchersInCart.filter { it !== itemTicket }
        shoppingCartProcessor.removeAllVouchers { order ->
            if (order == null) {
                vouchers.value = ArrayList(vouchersInCart)
            } else {
                vouchersInCart.clear()
                itemTicket?.let { pins.remove(it.barcode) }
                if (others.isEmpty()) vouchers.value = ArrayList() else addToCart(others, true)
            }
        }
    }

    override fun deleteAllVouchers(deleteAllVouchers: (Boolean) -> Unit) {
        if (vouchersInCart.isEmpty() || shoppingCartProcessor.getOrder() == null) {
            vouchersInCart.forEach { pins.remove(it.barcode) }
            vouchersInCart.clear()
            vouchers.value = ArrayList(vouchersInCart)
            deleteAllVouchers(true)
            return
        }
        shoppingCartProcessor.removeAllVouchers { order ->
            if (order != null) {
                vouchersInCart.clear()
                pins.clear()
            }
            vouchers.value = ArrayList(vouchersInCart)
            deleteAllVouchers(order != null)
        }
    }

    /**
     * The session the purchase's cart was opened with: the account's, or the guest's.
     */
    private fun userSessionId(): String = SharedPreferencesHelper.loadString(
        if (mFilmSelected.isHasAccount) "com.android.android.user_session"
        else "com.android.android.guest_user_session")

    companion object {
        /** No ticket of the session can be bought with the code. */
        const val ERROR_INVALID_CODE = 1
        /** The code is already redeemed in this purchase. */
        const val ERROR_ALREADY_ADDED = 2
        /** The cart did not take the voucher (e.g. a wrong PIN, or not valid for this show). */
        const val ERROR_NOT_ACCEPTED = 3
    }
}
