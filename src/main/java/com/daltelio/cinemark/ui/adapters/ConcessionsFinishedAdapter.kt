/*
 * Feeds a RecyclerView with a list of concessions, one item_concession_finished row each.
 * onCreateViewHolder inflates the row. onBindViewHolder passes the concession at that position and
 * the adapter-wide showPics flag to the holder's bindItem. bindItem fills in the name with its
 * quantity, the extended description if there is one, and the line total, and loads a picture with
 * Glide when pictures are enabled.
 */
package com.daltelio.cinemark.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.Util
import com.bumptech.glide.Glide

import java.util.ArrayList

/**
 * The list and the flag are read again on every bind, so a change to mConcessionsList shows up
 * only after the adapter is notified.
 */
class ConcessionsFinishedAdapter(var context: Context, var mConcessionsList: ArrayList<Concession>, var showPics: Boolean):
        androidx.recyclerview.widget.RecyclerView.Adapter<ConcessionsFinishedAdapter.ConcessionSelectedViewHolder>(){


    class ConcessionSelectedViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){
        fun bindItem(concession: Concession, showPics: Boolean){
            // The description row is set to GONE when the extended description is empty and to
            // VISIBLE otherwise, so a recycled row never keeps an earlier state. The !! throws if
            // the value is null.
            if(concession.getExtendedDescription()!!.isEmpty()){
                itemView.findViewById<TextView>(R.id.lab_concession_description).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.lab_concession_description).visibility = View.VISIBLE
            }
            // The picture is shown and loaded only when showPics is true. centerCrop fills the
            // ImageView bounds and crops whatever overflows them.
            if(showPics){
                itemView.findViewById<ImageView>(R.id.img_concession_finished).visibility = View.VISIBLE
                Glide.with(itemView.context).load(concession.picUrl).centerCrop().into(itemView.findViewById<ImageView>(R.id.img_concession_finished))
            }
            itemView.findViewById<TextView>(R.id.lab_concession_name_finished).text = itemView.findViewById<TextView>(R.id.lab_concession_name_finished).context.getString(R.string.lab_concession_with_qty, concession.description, concession.getQtySelected().toString() )
            itemView.findViewById<TextView>(R.id.lab_concession_description).text = concession.extendedDescription
            // The line total is the cents price converted to units and multiplied by the selected
            // quantity. For example, 2550 cents with quantity 2 gives 25.5 * 2 = 51.0, which is
            // then passed through Util.removeDecimals for display.
            itemView.findViewById<TextView>(R.id.lab_total_item_concession_finished).text = Util.removeDecimals((concession.getPriceInCents()/100.0) * concession.getQtySelected())

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        return ConcessionSelectedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_concession_finished, parent ,false))
    }

    override fun getItemCount(): Int {
        return mConcessionsList.size
    }

    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        val concession = mConcessionsList[position]
        holder.bindItem(concession, showPics)
    }
}
