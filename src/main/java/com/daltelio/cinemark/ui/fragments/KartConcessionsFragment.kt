/*
 * Shows the chosen concessions with their total and booking fee in a full-screen dialog, where
 * items can be taken out one unit at a time. A caller builds it through newInstance with the fee,
 * the list and an optional listener. onViewCreated binds the list to ConcessionsSelectedAdapter,
 * which calls deleteItem. Each deletion edits the shared list, refreshes the adapter and the
 * totals, and tells the listener. The close button also hands the list back before dismissing.
 */
package com.daltelio.cinemark.ui.fragments

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.ui.adapters.ConcessionsSelectedAdapter
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.views.TextViewMedium
import com.daltelio.cinemark.util.Util

class KartConcessionsFragment : DialogFragment(), ConcessionsSelectedAdapter.OnDeleteItemListener {


    /**
     * Booking fee in cents: loadTotalValue divides it by 100 and shows its panel only when it is
     * above zero.
     */
    var mTotalFee = 0.0
    /**
     * The same list object goes to the adapter and is edited in place by deleteItem.
     */
    var mConcessionsList: ArrayList<Concession> = ArrayList()
    lateinit var mConcessionsAdapter: ConcessionsSelectedAdapter

    companion object {
        const val TAG = "KartConcessionsFragment"
        fun newInstance(
            totalFee: Double,
            concessions: ArrayList<Concession>,
            listListener: ConcessionsListKartListener?
        ): KartConcessionsFragment {
            val kartFragment = KartConcessionsFragment()
            kartFragment.mConcessionsList = concessions
            kartFragment.mTotalFee = totalFee
            // With no listener the field stays null, and onViewCreated then does not register this
            // fragment with the adapter for deletions.
            if (listListener != null) {
                kartFragment.mConcessionListener = listListener
            }
            return kartFragment
        }

    }

    /**
     * Recomputes the grand total from scratch on each call. Every item with a positive quantity
     * adds its price in cents over 100 times its quantity, and then the fee is added. For example,
     * two items at 1250 cents plus a 300-cent fee give 25.0 + 3.0 = 28.0 before
     * Util.removeDecimals formats it.
     */
    private fun loadTotalValue() {
        var total = 0.0
        for (item in mConcessionsList)
            if (item.qtySelected > 0) total += ((item.priceInCents / 100.0) * item.qtySelected)
        requireView().findViewById<TextView>(R.id.lab_total_concessions).text =
            Util.removeDecimals(total + (mTotalFee / 100.0))
        if (mTotalFee > 0.0) {
            requireView().findViewById<RelativeLayout>(R.id.panel_booking_fee).visibility =
                View.VISIBLE
            requireView().findViewById<TextViewMedium>(R.id.lab_tax).text =
                Util.removeDecimals((mTotalFee / 100.0))
        } else
            requireView().findViewById<RelativeLayout>(R.id.panel_booking_fee).visibility =
                View.GONE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kart_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the adapter's delete listener only when an outside listener exists;
        // otherwise the adapter gets null.
        mConcessionsAdapter = if (mConcessionListener != null)
            ConcessionsSelectedAdapter(this, mConcessionsList)
        else
            ConcessionsSelectedAdapter(null, mConcessionsList)

        val rvConcessionsLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_concession_selected).layoutManager =
            rvConcessionsLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_concession_selected).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rv_concession_selected).adapter =
            mConcessionsAdapter
        //closeKart
        requireView().findViewById<ImageView>(R.id.img_close_kart).setOnClickListener {
            // The adapter's list is handed back before the dialog goes away.
            if (mConcessionListener != null) mConcessionListener!!.setConcessionsList(mConcessionsAdapter.mConcessionsList)
            dismiss()
        }
        loadTotalValue()

    }

    override fun onResume() {
        super.onResume()
        var dialog = dialog
        if (dialog != null)
            // Back presses and outside taps don't close the dialog. It closes only through the
            // close button or when the last item is deleted.
            dialog.setCancelable(false)

        dialog = this.dialog
        var window: Window? = null
        if (dialog != null) window = dialog.window
        val size = Point()


        // Store dimensions of the screen in `size`
        window!!.windowManager.defaultDisplay.getSize(size)

        // Stretches the dialog window over the whole screen, centred.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)

    }

    /**
     * Removes one unit of the item at pos, which must be a valid index into mConcessionsList as
     * the adapter shows it. An item with quantity 2 drops to 1 and stays. One with quantity 1
     * drops to 0 and leaves the list. When the last item leaves, the dialog closes.
     */
    override fun deleteItem(pos: Int) {

        val itemList = mConcessionsList[pos]
        if (itemList.qtySelected > 0)
            itemList.qtySelected--
        mConcessionListener?.setConcessionsList(mConcessionsList)
        if (itemList.qtySelected == 0) mConcessionsList.remove(itemList)
        mConcessionsAdapter.updateItems(mConcessionsList)
        loadTotalValue()
        if (mConcessionsList.isEmpty()) dismiss()

    }

    var mConcessionListener: ConcessionsListKartListener? = null


    /**
     * Receives the list as edited in this dialog.
     */
    interface ConcessionsListKartListener {
        fun setConcessionsList(concessionsList: ArrayList<Concession>)
    }



}
