/*
 * Lists concessions for purchase, and each row shows a price, a description, an image, a loyalty
 * badge and a quantity stepper. Quantities live on the Concession objects themselves: the stepper
 * writes qtySelected back and notifies the listener. On each bind, the adapter's running total and
 * the gold count passed in through newItemsGold decide how the stepper's buttons are set. These
 * limits are checked only while binding, so a row's button state changes only when it is bound
 * again, for example after setItems or newItemsGold refresh every row.
 */
package com.daltelio.cinemark.ui.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.ui.views.QuantityView
import com.daltelio.cinemark.util.Util
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_concession_to_buy.view.*

class ConcessionsAdapter(val mListener: OnQuantityConcessionsChangeListener,
                         val typeTab: String) :
    RecyclerView.Adapter<ConcessionsAdapter.ConcessionViewHolder>() {
    var mConcessionList: ArrayList<Concession> = ArrayList()
    // Set from outside through newItemsGold and only read here when rows are bound.
    var goldItemsSelected: Int = 0
    // Sums the positive qtySelected values across all concessions, so quantities 2, 0 and 3 give
    // 5. It is passed as a function so that each bind reads the list's current state.
    var countItemSelected: () -> Int = {
        var count = 0
        mConcessionList.forEach {
            if (it.qtySelected > 0) {
                count += it.qtySelected
            }
        }
        count
    }


    class ConcessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val MAXIMUM_AMOUNT_ITEMS = 10
        fun loadItem(
            concession: Concession,
            listener: OnQuantityConcessionsChangeListener,
            typeTab: String,
            goldItemsSelected:Int,
            function: () -> Int) {
            // extendedDescription must be non-null here, and an empty one hides the description
            // line.
            if (concession.extendedDescription!!.isEmpty()) {
                itemView.lab_item_description.visibility = View.GONE
            } else {
                itemView.lab_item_description.text = concession.extendedDescription
                itemView.lab_item_description.visibility = View.VISIBLE
            }
            // Prices are stored in cents, so 1250 becomes 12.5 before removeDecimals formats it.
            itemView.lab_item_price.text = Util.removeDecimals(concession.priceInCents / 100.00)
            itemView.lab_item_name.text = concession.description
            itemView.qty_concession.setQuantity(concession.qtySelected)
            itemView.lab_item_card.visibility =
                if (isLoyaltyItem(concession)) View.VISIBLE else View.GONE

            val requestBuilder: RequestBuilder<Drawable> =
                Glide.with(itemView).load(concession.picUrl)
                    .centerCrop()
            requestBuilder.into(itemView.img_concession_item)

            // The cap of 10 applies to the total across all rows, not to a single item. Once it is
            // reached, every row is restricted, and the gold limit below is checked only while the
            // total is under 10.
            if (function() >= MAXIMUM_AMOUNT_ITEMS) {
                itemView.qty_concession.disableButtonsWithMinus()
            } else {
                itemView.qty_concession.enableButtonsConcessions()
                if (concession.isGold) {
                    enableButton(goldItemsSelected)
                }else{
                    // Clears any compound drawables left on this view by an earlier binding of the
                    // recycled holder.
                    itemView.lab_ticket_type_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            itemView.qty_concession.setOnQuantityChangeListener(object :
                QuantityView.OnQuantityChangeListener {
                override fun onQuantityChanged(
                    oldQuantity: Int,
                    newQuantity: Int,
                    programmatically: Boolean
                ) {
                    // Writes into the shared Concession object, so countItemSelected sees the new
                    // quantity the next time rows are bound.
                    concession.qtySelected = newQuantity
                    listener.onQuantityChanged()
                }

                override fun onLimitReached() { }
            })
        }

        private fun isLoyaltyItem(concession: Concession): Boolean {
            val filterTag = Util.getKeyFromDatabase("filter_description_concession_loyalty")
            // The empty check is needed because contains with an empty string is true for any
            // text, which would mark every item as loyalty.
            return concession.isGold ||
                    (filterTag.isNotEmpty() &&
                    concession.extendedDescriptionAlt.contains(filterTag))
        }

        fun enableButton(qty: Int) {
            // Gold items are limited to four, so at 4 or more the stepper gets the same
            // restriction as the overall cap.
            if (qty >= 4) {
                itemView.qty_concession.disableButtonsWithMinus()
            } else itemView.qty_concession.enableButtonsConcessions()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
        return ConcessionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_concession_to_buy,
                parent, false)
        )
    }

    fun setItems(concessions: ArrayList<Concession>) {
        mConcessionList = concessions
        notifyDataSetChanged()
    }
    fun newItemsGold(items: Int){
        goldItemsSelected = items
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return mConcessionList.size
    }

    override fun onBindViewHolder(holder: ConcessionViewHolder, position: Int) {
        val concession: Concession = mConcessionList[position]
        holder.loadItem(
            concession,
            mListener,
            typeTab,
            goldItemsSelected,
            countItemSelected
        )
    }

    /**
     * Listener to handle increase and decrease an item quantity action in quantity view.
     */
    interface OnQuantityConcessionsChangeListener {
        fun onQuantityChanged()
    }
}
