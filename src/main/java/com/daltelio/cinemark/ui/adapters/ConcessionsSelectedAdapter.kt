/*
 * Lists the concessions that have been chosen, one item_concession_selected row each, showing name
 * with quantity, unit price, line total and a delete icon. onBindViewHolder fills a row through
 * the holder's bindItem only when its quantity is above zero and blanks it otherwise. bindItem
 * connects the icon to the optional OnDeleteItemListener, which receives the row position. The
 * owner swaps in new data through updateItems.
 */
package com.daltelio.cinemark.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.Util

import java.util.ArrayList

/**
 * A null mDeleteListener makes the list read-only, because bindItem then hides the delete icon.
 */
class ConcessionsSelectedAdapter(private val mDeleteListener: OnDeleteItemListener?, var mConcessionsList: ArrayList<Concession>): androidx.recyclerview.widget.RecyclerView.Adapter<ConcessionsSelectedAdapter.ConcessionSelectedViewHolder>(){

    /**
     * Replaces the list reference rather than copying the list, then redraws every row, since no
     * per-item change is reported.
     */
    fun updateItems(list: ArrayList<Concession>){
        mConcessionsList = list
        notifyDataSetChanged()
    }

    class ConcessionSelectedViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){

        fun bindItem(pos: Int, concession: Concession, listener: OnDeleteItemListener?){
            if(listener == null)
                itemView.findViewById<ImageView>(R.id.img_delete_concession).visibility = View.GONE
            // This check repeats the one in onBindViewHolder, so a zero-quantity item leaves the
            // row's views untouched here.
            if(concession.getQtySelected() > 0) {
                itemView.findViewById<TextView>(R.id.lab_concession_name).text = itemView.findViewById<TextView>(R.id.lab_concession_name).context.getString(R.string.lab_concession_with_qty, concession.description, concession.getQtySelected().toString() )
                // Prices are kept in cents. For example, 1200 cents with quantity 3 shows a unit
                // price of 12.0 and a total of 36.0, each passed through Util.removeDecimals.
                itemView.findViewById<TextView>(R.id.lab_total_item_concession).text = Util.removeDecimals((concession.getPriceInCents()/100.0) * concession.getQtySelected())
                itemView.findViewById<TextView>(R.id.lab_unit_price_concession).text = itemView.findViewById<TextView>(R.id.lab_unit_price_concession).context.getString(R.string.lab_unit_price_concession, Util.removeDecimals((concession.getPriceInCents()/100.0)))

                // The click reports the position captured at bind time, so it matches the list
                // only while rows are rebound after each removal.
                itemView.findViewById<ImageView>(R.id.img_delete_concession).setOnClickListener {
                    listener?.deleteItem(pos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        return ConcessionSelectedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_concession_selected, parent ,false))
    }

    override fun getItemCount(): Int {
       return mConcessionsList.size
    }

    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        val concession = mConcessionsList[position]
        if(concession.getQtySelected() > 0)
            holder.bindItem(position, concession, mDeleteListener)
        else {
            holder.itemView.findViewById<TextView>(R.id.lab_concession_name).text = ""
            holder.itemView.findViewById<TextView>(R.id.lab_total_item_concession).text = ""
            holder.itemView.findViewById<TextView>(R.id.lab_unit_price_concession).text = ""
            holder.itemView.findViewById<ImageView>(R.id.img_delete_concession).setOnClickListener(null)
        }

    }

    interface OnDeleteItemListener{

        /**
         * Receives the adapter position of the row whose delete icon was tapped.
         */
        fun deleteItem(pos: Int)

    }
}
