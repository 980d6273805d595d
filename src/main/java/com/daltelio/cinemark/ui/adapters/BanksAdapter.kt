/*
 * Shows a row of bank images, with each row loading one image URL into its ImageView through
 * Picasso. The URL list is read once when the adapter is created, and both the item count and
 * binding index into that same list, which the adapter never reassigns.
 */
package com.daltelio.cinemark.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.util.Util
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_bank_img.view.*

class BanksAdapter : RecyclerView.Adapter<BanksAdapter.BankViewHolder>() {
    // Read once per adapter instance under the key "voucher_alliance_images", so position n shows
    // the n-th URL.
    private val banks =
        Util.getBannerImages("voucher_alliance_images")

    class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadItem(bankUrl: String) {
            Picasso
                .get()
                .load(bankUrl)
                .into(itemView.imgBank)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        return BankViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bank_img,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return banks.size
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bankUrl: String = banks[position]
        holder.loadItem(bankUrl)
    }
}
