/*
 * Shows a list of arbitrary objects as text rows and reports which object was tapped. On bind,
 * each holder shows its item's toString and routes a tap on that text to the constructor callback,
 * passing the original object rather than its text.
 */
package com.daltelio.cinemark.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.views.TextView

class AdapterObject(private var listItems: MutableList<Any> = ArrayList(), val context: Context?, private val clickObject: (nameObject : Any) -> Unit) : RecyclerView.Adapter<AdapterObject.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_object, parent, false)
        return Holder(v)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = listItems[position]
        return holder.bindView(item, holder.itemView,clickObject)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it appear on
     * the next rebind.
     */
    fun setList(newList: MutableList<Any>) {
        listItems = newList
        notifyDataSetChanged()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(nameObject: Any, dataItem: View, clickObject: (nameObject : Any) -> Unit) {
            dataItem.findViewById<TextView>(R.id.txtItem).text=nameObject.toString()
            dataItem.findViewById<TextView>(R.id.txtItem).setOnClickListener {
                clickObject(nameObject)
            }
        }
    }
}
