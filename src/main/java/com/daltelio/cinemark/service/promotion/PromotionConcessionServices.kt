/*
 * Adds a configured promotion product to the shopping cart when the order holds enough plain
 * tickets. executePromo stores the caller's callback, counts tickets, checks the enable flag,
 * computes one item per two tickets, fetches the product and adds it to the cart. Each failed step
 * reports (false, "") through the stored callback, and success reports true with a message. The
 * callback and quantity are fields shared across these asynchronous steps, so calling executePromo
 * again before the first run finishes replaces the callback.
 */
package com.daltelio.cinemark.service.promotion

import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.util.Util
import com.garnolix.ckc.domain.request.ConcessionRequest
import com.garnolix.ckc.domain.request.OrderConcession
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor
import com.garnolix.ckc.theater.TheaterService
import com.garnolix.ckc.theater.param.ConcessionsParams

class PromotionConcessionServices(
    private val shoppingCartProcessor: ShoppingCartProcessor,
    private val theaterId: String,
    private val theaterService: TheaterService
) {
    private var quantityItem = 0
    var itemPromotion = Concession()
    private var callbackPromotion: ((status: Boolean, msg: String) -> Unit)? = null

    fun executePromo(callback: (status: Boolean, msg: String) -> Unit) {
        callbackPromotion = callback
        val quantityTicket = counterOfSimpleTicket()
        val minQuantity = 2

        // The ticket count is checked first, so checkPromo is skipped when there are fewer than
        // two simple tickets.
        if (quantityTicket >= minQuantity && checkPromo()) {
            calculateQuantityItem(quantityTicket)
            getPromotionProduct()
        } else {
            callbackPromotion?.invoke(false, "")
        }
    }

    private fun counterOfSimpleTicket(): Int {
        // Only the first session counts, and only tickets that are neither redemption nor package
        // tickets and have no barcode; a missing order or session gives 0.
        return shoppingCartProcessor.getOrder()?.sessions?.firstOrNull()?.tickets?.count {
            !it.isRedemptionTicket && !it.isTicketPackage && it.barcode.isNullOrBlank()
        } ?: 0
    }

    private fun calculateQuantityItem(quantityTicket: Int) {
        val divisor = 2
        // Integer division: 5 tickets give 2 items.
        quantityItem = (quantityTicket / divisor)
    }

    private fun getPromotionProduct() {
        val idProductPromotion = Util.getKeyFromDatabase("cod_promotion_product")
        val param = ConcessionsParams(theaterId, null, idProductPromotion)
        theaterService.getPromotionProduct(param) { response ->
            if (response != null) {
                itemPromotion = ConcessionMapper.getConcessionMapped(response)
                itemPromotion.qtySelected = quantityItem
                executeOrderItemPromotion()
            } else {
                callbackPromotion?.invoke(false, "")
            }
        }
    }

    private fun executeOrderItemPromotion() {
        val concessionRequest = ConcessionRequest(
            itemPromotion.description,
            itemPromotion.id,
            itemPromotion.priceInCents,
            quantityItem,
            ConcessionMapper.getConcessionPackageChildItems(itemPromotion.packageChildItems)
        )

        val concession = OrderConcession.Builder()
            .concessions(arrayListOf(concessionRequest))
            .build()

        shoppingCartProcessor.addConcessions(concession) { order ->
            if (order != null) {
                callbackPromotion?.invoke(true, msgPromotionItem())
            } else {
                callbackPromotion?.invoke(false, "")
            }
        }
    }

    private fun msgPromotionItem(): String {
        val message = Util.getKeyFromDatabase("msg_promotion_product")
        // Replaces every %1$s placeholder with the quantity, e.g. Take %1$s with 2 items becomes
        // Take 2.
        return message.replace("%1\$s", quantityItem.toString())
    }

    private fun checkPromo(): Boolean {
        val promo = Util.getKeyFromDatabase("promotion_product_enable") ?: ""
        // Exact, case-sensitive comparison: only the string true enables the promotion, and a null
        // key counts as disabled.
        return (promo == "true")
    }

}
