/*
 * Shows one tab of concession items in a RecyclerView and reports selection changes to its parent
 * fragment. The tab string is read from the arguments in onCreate and passed to the
 * ConcessionsAdapter, which is built only once the view exists, so inflateItems is meant to run
 * after onViewCreated. When the adapter calls onQuantityChanged, the fragment sums the selected
 * quantities and prices and sends either totals or the selected items upward, depending on the
 * parent's type. The clearing, deleting and query helpers all work on the adapter's own list
 * rather than on mConcessionList.
 */
package com.daltelio.cinemark.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.ui.adapters.ConcessionsAdapter
import com.daltelio.cinemark.ui.fragments.base.BaseFragment

class ConcessionItemsFragment : BaseFragment(), ConcessionsAdapter.OnQuantityConcessionsChangeListener {


    /**
     * Stays "Concession" unless the arguments hold a non-null string under PARAM_TYPE_TAB.
     */
    private var typeTab: String = "Concession"
    lateinit var mConcessionsAdapter: ConcessionsAdapter
    var mConcessionList: ArrayList<Concession> = ArrayList()

    companion object {
        const val PARAM_TYPE_TAB = "key_tab"

        // Stores the tab in the arguments Bundle so that onCreate can read it back, including when
        // the system recreates the fragment.
        fun newInstance(tab: String): ConcessionItemsFragment {
            val fragment = ConcessionItemsFragment()
            val args = Bundle()

            args.putString(PARAM_TYPE_TAB, tab)
            fragment.arguments = args

            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val concession = it.getString(PARAM_TYPE_TAB)
            if (concession != null) {
                typeTab = concession
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_concession_items, container, false)
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The adapter is created here, so every method guarded by isInitialized does nothing
        // before the view is created.
        mConcessionsAdapter = ConcessionsAdapter(this, typeTab)
    }

    // Llenado de data
    fun inflateItems(concessions: List<Concession>) {
        mConcessionList = concessions as ArrayList<Concession>

        // An empty list shows lab_empty and hides the RecyclerView without calling reloadViews, so
        // the adapter keeps whatever items it was last given.
        if (mConcessionList.isEmpty()) {
            view!!.findViewById<TextView>(R.id.lab_empty).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recycler_concessions_home).visibility = View.GONE
        }else{
            view!!.findViewById<TextView>(R.id.lab_empty).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recycler_concessions_home).visibility = View.VISIBLE
            reloadViews()
        }
    }

    // Carga y refresh de vistas
    private fun reloadViews() {
        // Each reload sets the adapter, a new LinearLayoutManager and a DefaultItemAnimator again,
        // then notifyDataSetChanged redraws every row.
        mConcessionsAdapter.setItems(mConcessionList)
        view!!.findViewById<RecyclerView>(R.id.recycler_concessions_home)
            .setAdapter(mConcessionsAdapter)
        val layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recycler_concessions_home)
            .setLayoutManager(layoutManager)
        view!!.findViewById<RecyclerView>(R.id.recycler_concessions_home)
            .setItemAnimator(DefaultItemAnimator())
        mConcessionsAdapter.notifyDataSetChanged()
    }

    /**
     * Runs as the adapter's quantity callback. For example, 2 of an item at priceInCents 350 plus
     * 1 gold item at 500 gives total 2×3.50+1×5.00=12.00, itemQuantity 3 and newItemsGold 1.
     */
    override fun onQuantityChanged() {
        if (::mConcessionsAdapter.isInitialized) {
            var total = 0.0
            var itemQuantity = 0
            var newItemsGold = 0
            val itemsSelected: ArrayList<Concession> = ArrayList()
            for (concession in mConcessionsAdapter.mConcessionList){
                if (concession.qtySelected > 0){
                    itemsSelected.add(concession)
                    itemQuantity += concession.qtySelected
                    total += (concession.priceInCents / 100.0) * concession.qtySelected
                    if (concession.isGold){
                        newItemsGold += concession.qtySelected
                    }
                }
            }

            // The gold count goes back to the adapter before the parent is notified.
            mConcessionsAdapter.newItemsGold(newItemsGold)

            // A ConcessionsInHomeFragment parent gets the money total and the item count. Any
            // other parent is cast to ConcessionsInPurchaseFragment and gets only the selected
            // items.
            when (parentFragment) {
                is ConcessionsInHomeFragment -> {
                    (parentFragment as ConcessionsInHomeFragment).updateTotals(total, itemQuantity)
                }

                else -> {
                    (parentFragment as ConcessionsInPurchaseFragment).notifySelectedItems(
                        itemsSelected
                    )
                }
            }

        }
    }

    //Cleaners
    fun clearItems() {
        // Resets the quantities but keeps the items, unlike deleteItems, which empties the
        // adapter's list.
        if (::mConcessionsAdapter.isInitialized) {
            for (concession in mConcessionsAdapter.mConcessionList) {
                concession.qtySelected = 0
            }
            mConcessionsAdapter.notifyDataSetChanged()
        }
    }

    fun deleteItems() {
        if (::mConcessionsAdapter.isInitialized) {
            mConcessionsAdapter.mConcessionList.clear()
            mConcessionsAdapter.notifyDataSetChanged()
        }
    }

    fun isHasItemInShoppingCar(): Boolean {
        // Becomes true at the first item with a positive qtySelected. An empty list yields false.
        var isSelected = false

        for (concession in mConcessionsAdapter.mConcessionList){
            if (concession.qtySelected > 0){
                isSelected = true
                break
            }
        }

        return isSelected
    }

    fun getItems(): ArrayList<Concession> {
        // Returns the adapter's whole list, unselected items included.
        return mConcessionsAdapter.mConcessionList
    }

}
