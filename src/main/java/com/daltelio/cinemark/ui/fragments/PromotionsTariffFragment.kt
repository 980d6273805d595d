/*
 * Shows promotional ticket tariffs and filters them by a card prefix the user types. The ticket
 * list comes in through the arguments bundle or through setTickets. initViews first parses each
 * ticket's longDescriptionAlt into binesForCards, then fills TariffTypesAdapter with the tickets
 * that have no codes, grouped by category. Tapping the search icon with a six-character prefix
 * swaps in the tickets whose codes contain that prefix. Tapping it again clears back to the
 * default list, after a confirmation dialog if any quantities are chosen. Every quantity change
 * recomputes per-ticket limits across the adapter's groups and reports the flattened list to the
 * host activity.
 */
package com.daltelio.cinemark.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Ticket
import com.daltelio.cinemark.domain.TicketGroupByCategory
import com.daltelio.cinemark.ui.adapters.BanksAdapter
import com.daltelio.cinemark.ui.adapters.TariffTypesAdapter
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.daltelio.cinemark.ui.dialog.LostTariffSelectedDialog
import com.daltelio.cinemark.ui.dialog.SeatDetailDialogFragment
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.widget.CustomFontEditText
import com.daltelio.cinemark.util.FilmsFormats
import com.daltelio.cinemark.util.Util

class PromotionsTariffFragment : BaseFragment(), CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener, TariffTypesAdapter.OnTicketItemListener, TextWatcher,
        LostTariffSelectedDialog.onContinueSelection, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {

    /**
     * Set in onCreate from the arguments or replaced by setTickets. Every filter, parse and clear
     * loop reads it, so it must be assigned before the view is built.
     */
    lateinit var mTicketsList: ArrayList<Ticket>

    /**
     * Bound in onAttach to the host activity, which receives the flattened ticket list after every
     * quantity change and after every clear.
     */
    lateinit var listener: TicketsFragment.calculatePrice

    /**
     * Recreated on each initViews call. Its ticket types are the single source for the list
     * property, for the limit recalculation and for ticketsSelected.
     */
    var mTariffAdapter: TariffTypesAdapter? = null
    /**
     * True from a search until clearSelection runs. It decides whether the search icon runs a
     * search or resets the screen.
     */
    var foundTickets = false

    companion object {
        const val PREFIX_SIZE_CARD = 6
        /**
         * Bundle key under which newInstance stores the parcelable ticket list and onCreate reads
         * it back.
         */
        private const val TICKETS_LIST = "pe.brisalin.cinemark.ticketsList"

        const val SCREEN_NAME = "Promotions_Fragment"

        fun newInstance(tickets: ArrayList<Ticket>): PromotionsTariffFragment {
            val args = Bundle()
            val fragment = PromotionsTariffFragment()
            args.putParcelableArrayList(TICKETS_LIST, tickets)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions_tariff_fragment, container, false)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Any text length other than PREFIX_SIZE_CARD empties the shown groups, so stale search
     * results never sit beside a partial prefix.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.length != PREFIX_SIZE_CARD) {
            mTariffAdapter?.setTicketTypes(ArrayList())
        }
    }

    /**
     * Only one area category can hold selections at a time. Tickets in the changed ticket's
     * category get a temporary maximum of their own selection plus what is still free; all others
     * are zeroed. For example, a ticket with maxQuantity 4, its own 1 selected and 2 selected on a
     * sibling sharing area code and loyalty flag has 4 - 3 = 1 free, so its temporary maximum is 1
     * + 1 = 2.
     */
    override fun onQuantityChangedItem(ticket: Ticket, countSelected: Int) {
        if (mTariffAdapter == null) {
            throw NullPointerException()
        }

        val types = mTariffAdapter!!.getTicketTypes()
        // Computed once before the loop, from the selections as the adapter holds them when the
        // callback arrives.
        val total = getTicketsCountByCat(types, ticket)

        for (tickets in types) {
            for (pr in tickets!!.tickets) {
                if (pr.areaCategoryCode == ticket.areaCategoryCode) {
                    var temp = getTicketsAvailable(types, pr)
                    pr.setMaxQuantityTemp(pr.quantitySelected + temp)

                } else {
                    pr.setQuantitySelected(0)

                    // While anything in the changed category is selected, other categories are
                    // locked at zero. Once it drops back to zero, their original maximum is
                    // restored.
                    if (total > 0) {
                        pr.setMaxQuantityTemp(0)
                    } else {
                        pr.setMaxQuantityTemp(pr.getMaxQuantity())
                    }
                }
            }

        }
        // Reads the list property, which flattens the adapter's groups that were just edited in
        // place.
        listener.calculateTotalPrice(list)

        mTariffAdapter?.setTicketTypes((types))
    }

    /**
     * Flattens every category group held by the adapter into one list, in group order. It is empty
     * when there is no adapter.
     */
    val list: ArrayList<Ticket>
        get() {
            val listTickets = ArrayList<Ticket>()
            if (mTariffAdapter?.getTicketTypes() != null) {
                for (category in mTariffAdapter!!.getTicketTypes()) {
                    listTickets.addAll(category!!.tickets)
                }
            }
            return listTickets
        }

    private fun ticketInfoAnalytics() {
        val b = Bundle()
        b.putString("Tipo", "press_clicked")
        mAnalytics.logEvent("Mostrar_Más_Información", b)
    }

    /**
     * Matches the group name in a fixed order, so a name containing both DBOX and GENERAL maps to
     * DBOX. Names matching none of the four fall back to GENERAL.
     */
    override fun onTicketInfoClick(ticket: TicketGroupByCategory) {
        ticketInfoAnalytics()
        // Show modal
        val seat: String = if (ticket.name.contains("DBOX")) {
            FilmsFormats.SeatsType.DBOX.toString()
        } else if (ticket.name.contains("GENERAL")) {
            FilmsFormats.SeatsType.GENERAL.toString()
        } else if (ticket.name.contains("PREMIER")) {
            FilmsFormats.SeatsType.PREMIER.toString()
        } else if (ticket.name.contains("BISTRO")) {
            FilmsFormats.SeatsType.BISTRO.toString()
        } else {
            FilmsFormats.SeatsType.GENERAL.toString()
        }

        showDialogOnTop(SeatDetailDialogFragment.newInstance(seat))

    }

    private fun showDialog(message: String, status: Int) { // status == 2 = Paquetes
        // A message mentioning amex or american express in any letter case sets the dialog's first
        // flag.
        val voucherSearch = message.toLowerCase().contains("amex") || message.toLowerCase().contains("american express")

        showDialogOnTop(CinemarkAlertDialogFragmentLarge.newInstance(
                voucherSearch,
                this,
                false,
                3,
                null,
                message, null,
                null,
                getString(R.string.btn_back),
                status))
    }

    override fun onTicketPackage(ticket: Ticket) {
        val description = ticket.longDescription
        // Tickets without a long description open no dialog.
        if (description.isEmpty()) return
        showDialog(description, 2)
    }

    override fun onPositiveClick(which: Int) {
    }

    override fun onNegativeClick(which: Int) {
    }

    /**
     * A neutral click reported as 2 finishes the host activity. 1 and any other value do nothing.
     */
    override fun onNeutralClick(which: Int) {
        when (which) {
            2 -> {
                // User action for package
                activity!!.finish()
            }
            1 -> {

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Clearing the target fragment before saving keeps any target reference out of the saved
        // state.
        super.setTargetFragment(null, -1)
        super.onSaveInstanceState(outState)
    }

    override fun onCancel(inFromVoucher: Boolean, isFromGeneral: Boolean) {

    }

    /**
     * Called when the user confirms in the dialog shown by the search icon; any confirmation
     * resets the screen.
     */
    override fun onSelected(selected: Int) {
        clearSelection()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement TicketsFragment.calculatePrice.
        listener = context as TicketsFragment.calculatePrice

    }

    /**
     * Sums quantitySelected over every ticket in every group that shares the given ticket's
     * areaCategoryCode, including the ticket itself.
     */
    private fun getTicketsCountByCat(pTickets: ArrayList<TicketGroupByCategory>, currentTicket: Ticket): Int {
        var total = 0
        for (ticketGroup in pTickets) {
            for (ticket in ticketGroup.tickets) {
                if (ticket.areaCategoryCode == currentTicket.areaCategoryCode) {
                    total += ticket.quantitySelected
                }
            }
        }
        return total
    }

    /**
     * Replaces the tickets after creation. It rebuilds the adapter through initViews and then
     * resets selections, so it needs the view to exist.
     */
    fun setTickets(list: ArrayList<Ticket>) {
        mTicketsList = list
        initViews()
        clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A bundle without the ticket list throws here.
            mTicketsList = args.getParcelableArrayList(TICKETS_LIST)!!
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.lab_search).setOnClickListener {
            if (!foundTickets) {
                // With no active search, a tap only searches when the field holds exactly
                // PREFIX_SIZE_CARD characters, and is ignored otherwise.
                if (view.findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString().length == PREFIX_SIZE_CARD) {
                    filterTickets()
                }
            } else {
                // With results showing, chosen quantities would be lost, so the user is asked
                // first. onSelected performs the clear.
                if (ticketsSelected()) {
                    val dialog = LostTariffSelectedDialog.newInstance(0, getString(R.string.msg_change_type_tariff_gral), this)
                    dialog.show(childFragmentManager, "LostSelection")
                } else {
                    clearSelection()
                }
            }

        }
        TAG_NAME = SCREEN_NAME
        // Needs both mTicketsList from onCreate and the inflated view.
        initViews()
    }

    /**
     * Zeroes every quantity, hides the panel and re-enables an empty prefix field. It then reports
     * the list still in the adapter to the host before loadTicketsNoBines restores the default
     * groups. Must run while the view exists.
     */
    fun clearSelection() {
        for (ticket in mTicketsList) {
            ticket.QuantitySelected = 0
        }
        mTariffAdapter?.setTicketTypes(ArrayList())
        view!!.findViewById<CardView>(R.id.panel_content_tickets).visibility = View.GONE
        view!!.findViewById<CustomFontEditText>(R.id.txt_number_card).setText("")
        view!!.findViewById<ImageView>(R.id.lab_search).setImageResource(R.drawable.ic_search_red)
        foundTickets = false
        view!!.findViewById<CustomFontEditText>(R.id.txt_number_card).isEnabled = true
        listener.calculateTotalPrice(list)
        loadTicketsNoBines()
    }

    fun ticketsSelected(): Boolean {
        mTariffAdapter?.let {
            it.getTicketTypes().forEach { category ->
                category!!.tickets.forEach { ticket ->
                    if (ticket.quantitySelected > 0) {
                        // A non-local return out of the inline forEach loops; the first selected
                        // ticket ends the scan.
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The field is disabled so the prefix cannot change while its results are shown. A ticket
     * matches only when one of its codes equals the whole prefix string.
     */
    fun filterTickets() {
        view!!.findViewById<CustomFontEditText>(R.id.txt_number_card).isEnabled = false
        Util.hideKeyboard(view)
        val selectedCard = view!!.findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString()
        val cardsListSelected = ArrayList<Ticket>()

        for (ticket in mTicketsList) {

            if (ticket.binesForCards != null) {
                if (ticket.binesForCards.contains(selectedCard)) {
                    cardsListSelected.add(ticket)
                }
            }
        }

        // Set even when nothing matches, so the next tap of the now close-style icon clears
        // instead of searching again.
        foundTickets = true
        view!!.findViewById<ImageView>(R.id.lab_search).setImageResource(R.drawable.ic_close_red)

        // With no match, the panel stays visible with only the no-promotions label, and the
        // adapter keeps its previous groups.
        if (cardsListSelected.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.GONE
            view!!.findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.lab_no_promotions).visibility = View.VISIBLE

            return
        } else {
            view!!.findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.lab_no_promotions).visibility = View.GONE
        }

        view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.VISIBLE

        mTariffAdapter?.setTicketTypes(groupTickets(cardsListSelected))
    }

    /**
     * Rebuilds binesForCards for every ticket from longDescriptionAlt, fields separated by "%". It
     * must run before getTicketsNoBines, which relies on these lists.
     */
    fun processTicketsBines() {
        //1st step - get unique code list
        for (ticket in mTicketsList) {

            //2nd step - get unique code of every ticket
            val codes = ArrayList<String>()
            // Voucher descriptions take their fifth field and split it on "+". Each non-empty part
            // keeps the text after its first ":" as a comma-separated list of codes.
            if (ticket.longDescriptionAlt.contains("VOUCHER")) {
                val onlyDays = ticket.longDescriptionAlt.split("%")[4].split("+")
                onlyDays.forEach({ onlyDay ->
                    if (onlyDay.isNotEmpty()) {
                        val bins = onlyDay.split(":")[1].split(",")
                        bins.forEach { //3rd step - get every unique code of every ticket
                            // Entries longer than six characters are read as start-end ranges and
                            // expanded. For example, 400000-400002 adds 400000, 400001 and 400002.
                            // Reversed ranges or entries that do not split into exactly two
                            // non-empty numbers add nothing.
                            if (it.length > 6) {
                                val numbers = it.split("-")
                                if (numbers.size == 2) {
                                    if (numbers[0].isNotEmpty() && numbers[1].isNotEmpty()) {
                                        val start = numbers[0].toInt()
                                        val end = numbers[1].toInt()
                                        if (start <= end) {
                                            for (x in start..end) {
                                                codes.add(x.toString())
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Entries of six characters or fewer are kept as written.
                                codes.add(it)
                            }
                        }
                    }

                })
            } else {
                // Other descriptions take their fourth field as comma-separated codes. Trailing
                // empty fields are dropped first, so a description with three or fewer fields gets
                // no codes.
                val description = ticket.longDescriptionAlt.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (description.size > 3) {
                    val all = description[3].split(",")
                    all.forEach {
                        codes.add(it)
                    }
                }
            }

            // 4th step set list of binesForCards to every ticket
            ticket.binesForCards = codes
        }
    }

    /**
     * Text stored under voucher_alliance_title, shown in the alliance description label.
     */
    fun getDescriptionAlliance(): String = Util.getKeyFromDatabase("voucher_alliance_title")

    fun getBinSelected(): String {
        return view!!.findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString()
    }


    /**
     * A description with none of BISTRO, PREMIER or DBOX goes to GENERAL. Otherwise BISTRO wins
     * over PREMIER, which wins over DBOX. Groups come out in the order GENERAL, BISTRO, PREMIER,
     * DBOX, empty ones are omitted, and each carries whether any of its tickets is a package
     * ticket.
     */
    private fun groupTickets(tickets: ArrayList<Ticket>): ArrayList<TicketGroupByCategory> {
        val ticketsResponse = ArrayList<TicketGroupByCategory>()

        //initializar ticket by category

        val general = ArrayList<Ticket>()
        val premiere = ArrayList<Ticket>()
        val bistro = ArrayList<Ticket>()
        val dbox = ArrayList<Ticket>()

        tickets.forEach {
            if (!it.description.contains("BISTRO") && !it.description.contains("PREMIER") && !it.description.contains("DBOX")) {
                general.add(it)
            } else if (it.description.contains("BISTRO")) {
                bistro.add(it)
            } else if (it.description.contains("PREMIER")) {
                premiere.add(it)
            } else if (it.description.contains("DBOX")) {
                dbox.add(it)
            } else {
                general.add(it)
            }
        }

        if (!general.isEmpty()) {
            ticketsResponse.add(TicketGroupByCategory("GENERAL", general, containsPackageTicket(general)))
        }
        if (!bistro.isEmpty()) {
            ticketsResponse.add(TicketGroupByCategory("BISTRO", bistro, containsPackageTicket(bistro)))
        }
        if (!premiere.isEmpty()) {
            ticketsResponse.add(TicketGroupByCategory("PREMIER", premiere, containsPackageTicket(premiere)))
        }
        if (!dbox.isEmpty()) {
            ticketsResponse.add(TicketGroupByCategory("DBOX", dbox, containsPackageTicket(dbox)))
        }

        return ticketsResponse

    }

    /**
     * Counts selections only among tickets sharing both area code and loyalty-only flag. It
     * subtracts them from the given ticket's own maxQuantity, so the result can be negative if
     * selections exceed that maximum.
     */
    private fun getTicketsAvailable(pTickets: ArrayList<TicketGroupByCategory>, currentTicket: Ticket): Int {
        var total = 0
        for (ticketGroup in pTickets) {
            val tickets = ticketGroup.tickets
            for (ticket in tickets!!) {
                if (ticket.areaCategoryCode == currentTicket.areaCategoryCode && ticket.isAvailableForLoyaltyMembersOnly == currentTicket.isAvailableForLoyaltyMembersOnly) {
                    total += ticket.quantitySelected
                }
            }
        }
        return currentTicket.maxQuantity - total
    }

    private fun containsPackageTicket(list: ArrayList<Ticket>): Boolean {
        return list.any { it.isPackageTicket }
    }

    fun initViews() {
        // Codes must be parsed before loadTicketsNoBines picks the tickets that have none.
        processTicketsBines()

        // A fresh, empty adapter each call, so any earlier groups and selections are dropped.
        mTariffAdapter = TariffTypesAdapter(ArrayList(), context, this)

        val mLinearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).layoutManager = mLinearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).adapter = mTariffAdapter
        loadTicketsNoBines()

        view!!.findViewById<TextView>(R.id.lab_alliance_description).text = getDescriptionAlliance()
        // The banks grid shows four columns.
        view!!.findViewById<RecyclerView>(R.id.recyclerBanks).layoutManager = GridLayoutManager(context, 4)
        view!!.findViewById<RecyclerView>(R.id.recyclerBanks).setHasFixedSize(false)

        view!!.findViewById<RecyclerView>(R.id.recyclerBanks).adapter = BanksAdapter()
    }

    /**
     * Shows the tickets that carry no card codes. When there are none, the visibility of the list
     * and panel is left as it was.
     */
    fun loadTicketsNoBines() {
        mTariffAdapter?.setTicketTypes(
                groupTickets(getTicketsNoBines())
        )

        if (mTariffAdapter?.getTicketTypes() == null) {
            throw NullPointerException()
        }
        val tickets = mTariffAdapter!!.getTicketTypes()
        if (!tickets.isEmpty()) {
            view!!.findViewById<TextView>(R.id.lab_no_promotions).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.VISIBLE
            view!!.findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
        }
    }

    /**
     * A ticket whose parsed code list is empty needs no card prefix and is always offered by
     * default.
     */
    fun getTicketsNoBines(): ArrayList<Ticket> {
        val cardsListSelected = ArrayList<Ticket>()
        for (ticket in mTicketsList) {
            if (ticket.binesForCards.isEmpty()) {
                cardsListSelected.add(ticket)
            }
        }
        return cardsListSelected
    }
}
