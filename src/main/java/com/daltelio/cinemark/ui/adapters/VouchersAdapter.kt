/*
 * Shows one item_voucher_ticket row per Ticket, with its type name, a voucher code built from the
 * barcode, and a seat picture chosen from the description. onBindViewHolder passes the ticket and
 * the optional click callback to the holder's bindItem. bindItem fills the views and makes a tap
 * on the icon hand the whole Ticket back to the callback.
 */
package com.daltelio.cinemark.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.views.TextViewBold
import com.bumptech.glide.Glide

class VouchersAdapter(private val vouchers: List<Ticket>, val context: Context?, private val listenerItem: ((Ticket) -> Unit)?):
        androidx.recyclerview.widget.RecyclerView.Adapter<VouchersAdapter.VoucherViewHolder>() {

    class VoucherViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view){
        fun bindItem(pos: Int, voucher: Ticket, listenerItem: ((Ticket) -> Unit)?){
            var type = ""
            // descriptionAlt is used when it has text; otherwise the plain description names the
            // ticket type.
            if(voucher.descriptionAlt.isNullOrEmpty())
                type = voucher.description
            else
                type = voucher.descriptionAlt
            itemView.findViewById<TextViewBold>(R.id.labTicketTypeName).text = type
            itemView.findViewById<TextView>(R.id.labVoucherCode).text = itemView.context.getString(R.string.vouchers_la_voucher_code, voucher.barcode)
            // Substrings are checked in the order BISTRO, DBOX, PREMIER, and the first match wins,
            // so a description containing both DBOX and PREMIER gets the DBOX image. Anything
            // else, including lowercase spellings, falls back to the general seat.
            val seatImage = when{
                voucher.description.contains("BISTRO") -> R.drawable.ic_bistro_chair_small
                voucher.description.contains("DBOX") -> R.drawable.img_silla_dbox
                voucher.description.contains("PREMIER") -> R.drawable.img_silla_premier
                else -> R.drawable.img_silla_general
            }

            // Glide loads the drawable resource id straight into the seat ImageView.
            Glide.with(itemView.context)
                    .load(seatImage)
                    .into(itemView.findViewById<ImageView>(R.id.img_seat_type))

            // The callback receives the Ticket itself rather than its position. When listenerItem
            // is null, the tap does nothing.
            itemView.findViewById<ImageView>(R.id.img_delete_concession).setOnClickListener {
                listenerItem?.invoke(voucher)
            }

        }
    }

    /**
     * Inflates with the context passed to the adapter, not with the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder =
            VoucherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voucher_ticket, parent, false))

    override fun getItemCount(): Int = vouchers.size

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bindItem(position, vouchers[position], listenerItem)
    }
}
