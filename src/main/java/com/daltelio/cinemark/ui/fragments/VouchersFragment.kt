/*
 * Lets the user redeem voucher codes for the film passed in through the arguments and shows the
 * redeemed tickets in a list. Button clicks send the code and pin, or delete requests, to a
 * VouchersViewModel scoped to this fragment. The view model answers through a pair of observables:
 * the first carries the current ticket list and the second an error code. Each list emission
 * rebuilds the adapter, passes the list on to the listener and hides the loading dialog.
 * onViewCreated must run before deleteVoucher or clearSelection are used, because both rely on the
 * view model it sets up.
 */
package com.daltelio.cinemark.ui.fragments

import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.model.VouchersRepositoryImpl
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity
import com.daltelio.cinemark.ui.adapters.VouchersAdapter
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.fragments.viewmodel.VouchersViewModel
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.widget.CustomTextInputEditText

class VouchersFragment : BaseFragment() {
    /**
     * Replaced on each list emission, and read by getList and ticketSelected, so it holds only the
     * latest result.
     */
    var listTickets: ArrayList<Ticket> = ArrayList()
    private lateinit var adapterRecycler: VouchersAdapter
    private lateinit var vouchersViewModel: VouchersViewModel
    /**
     * Set either by newInstance or in onCreate from the parent fragment.
     */
    private lateinit var mOnAddedVouchersToKart: onAddedVouchersToKart
    private lateinit var mFilmSelected: FilmByCity

    interface onAddedVouchersToKart {
        /**
         * The default empty body lets implementers ignore the callback.
         */
        fun onTicketsVouchersAdded(list: ArrayList<Ticket>){}
    }

    companion object {
        const val SCREEN_NAME = "Voucher_Fragment"
        private const val PARAM_FILM = "vouchers.film_selected"

        /**
         * Only the film goes into the arguments Bundle; the listener is a plain field, so it lives
         * only on this instance.
         */
        fun newInstance(mFilmSelected: FilmByCity, listener: onAddedVouchersToKart): VouchersFragment {
            val args = Bundle()
            val fragment = VouchersFragment()
            fragment.mOnAddedVouchersToKart = listener
            fragment.arguments = args
            // Adding the film after assigning the arguments still works, because the fragment
            // holds this same Bundle object.
            args.putParcelable(PARAM_FILM, mFilmSelected)
            return fragment
        }
    }

    // The film comes from the arguments. A page the system recreates gets its listener back from
    // the tariff fragment whose pager holds it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be built through newInstance, or the double non-null assertion
        // throws.
        mFilmSelected = arguments!!.getParcelable(PARAM_FILM)!!
        if (!::mOnAddedVouchersToKart.isInitialized) mOnAddedVouchersToKart = parentFragment as onAddedVouchersToKart
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vouchers_fragment, container, false)
    }

    fun getList(): ArrayList<Ticket> {
        return listTickets
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vouchersViewModel = ViewModelProviders.of(this).get(VouchersViewModel::class.java)
        // The cast requires the hosting activity to be a NewPurchaseActivity, since the shopping
        // cart processor comes from it.
        vouchersViewModel.setRepository(mCinemarkApi, (activity as NewPurchaseActivity).currentShoppingCartProcessor)
        vouchersViewModel.setFilmSelected(mFilmSelected)
        val context = activity?.applicationContext
        view.findViewById<TextView>(R.id.button_add).setOnClickListener {
            // Shows the loading dialog before the request; whichever observer fires next dismisses
            // it. The code is upper-cased and the pin is sent as typed.
            view.findViewById<CustomTextInputEditText>(R.id.inputNumberCode)?.let {
                showLoading(getString(R.string.vouchers_loading_dialog))
                val code = view.findViewById<CustomTextInputEditText>(R.id.inputNumberCode).text.toString().toUpperCase()
                val pin = view.findViewById<CustomTextInputEditText>(R.id.inputPin).text.toString()
                vouchersViewModel.addVoucher(code, pin)
            }
        }

        view.findViewById<TextView>(R.id.button_delete_all).setOnClickListener {
            // The empty callback means nothing more is done here once deletion finishes; the list
            // observer handles the refresh.
            clearSelection{}
        }

        vouchersViewModel.getVouchers().first.observe(viewLifecycleOwner, Observer { vouchers: List<Ticket> ->
            listTickets = if (vouchers.isEmpty())
                ArrayList()
            else
                vouchers as ArrayList<Ticket>

            // A new adapter is built on each emission, wired to the deleteVoucher callback.
            adapterRecycler = VouchersAdapter(vouchers, context, deleteVoucher())
            val recyclerVouchers = view.findViewById<RecyclerView>(R.id.recyclerView_vouchers)
            recyclerVouchers.layoutManager = LinearLayoutManager(context)
            recyclerVouchers.adapter = adapterRecycler
            // The listener also gets an empty list, for example after delete-all, so the cart can
            // drop its vouchers.
            mOnAddedVouchersToKart.onTicketsVouchersAdded(listTickets)
            adapterRecycler.notifyDataSetChanged()
            // INVISIBLE keeps the button's space in the layout, so the screen does not shift when
            // it appears.
            view.findViewById<TextView>(R.id.button_delete_all).visibility = if (listTickets.isEmpty()) View.INVISIBLE else View.VISIBLE
            // Only the code field is cleared after an update; the pin keeps its text.
            view.findViewById<CustomTextInputEditText>(R.id.inputNumberCode).setText("")
            dismissLoading()
        })

        vouchersViewModel.getVouchers().second.observe(viewLifecycleOwner, Observer {
            // Any earlier error is hidden first. The three ERROR_ codes pick a message, and any other value
            // just leaves the label hidden.
            if (view.findViewById<TextView>(R.id.lab_error_voucher).visibility == View.VISIBLE){
                view.findViewById<TextView>(R.id.lab_error_voucher).visibility = View.GONE
            }
            when {
                // The context here is the application context captured above.
                it == VouchersRepositoryImpl.ERROR_INVALID_CODE -> showErrorLabel(context!!.getString(R.string.vouchers_lab_error))
                it == VouchersRepositoryImpl.ERROR_ALREADY_ADDED -> showErrorLabel(context!!.getString(R.string.vouchers_lab_error_2))
                it == VouchersRepositoryImpl.ERROR_NOT_ACCEPTED -> showErrorLabel(context!!.getString(R.string.vouchers_lab_error_3))
            }
            dismissLoading()
        })
        TAG_NAME = SCREEN_NAME
    }

    /**
     * The returned lambda is passed to each adapter. It shows loading, and the dialog is dismissed
     * once the view model emits again.
     */
    fun deleteVoucher(): (Ticket) -> Unit = { itemTicket: Ticket ->
        showLoading(getString(R.string.vouchers_delete_item))
        vouchersViewModel.deleteVoucher(itemTicket)
    }

    fun clearSelection(deleteAllVouchers: (Boolean) -> Unit) {
        showLoading(getString(R.string.vouchers_delete_all))
        requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).text?.clear()
        requireView().findViewById<CustomTextInputEditText>(R.id.inputPin).text?.clear()
        // The callback is handed straight to the view model, which decides when and with which
        // Boolean to call it.
        vouchersViewModel.deleteAllVouchers(deleteAllVouchers)
    }

    fun showErrorLabel(msj: String) {
        // On KITKAT and later, the delayed transition must start before the text and visibility
        // change so that the fade covers them. Older versions show the label at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val fade = Fade()
            fade.duration = 600
            fade.addTarget(requireView().findViewById<TextView>(R.id.lab_error_voucher))
            TransitionManager.beginDelayedTransition(requireView().findViewById<LinearLayout>(R.id.linearAnimate), fade)
            requireView().findViewById<TextView>(R.id.lab_error_voucher).text = msj
            requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.lab_error_voucher).text = msj
            requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility = View.VISIBLE
        }

    }

    /**
     * True when the latest emission held at least one voucher.
     */
    fun ticketSelected(): Boolean {
        return getList().size > 0
    }
}
