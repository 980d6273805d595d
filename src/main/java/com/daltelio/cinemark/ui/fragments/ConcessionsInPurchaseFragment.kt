/*
 * Runs the concessions step of a purchase inside a NewPurchaseActivity that must also implement
 * PurchaseTariffFragment.onProcessFinished. In onViewCreated the view model gets the API and the
 * activity's cart processor and starts loading. Its tab list then flows through processConcessions
 * into setupTabs and the two child item fragments. Selected quantities from the visible tab become
 * ConcessionRequest objects in orderConcessions. The view model's result LiveData closes the
 * loading overlay and reports the outcome to the activity listener.
 */
package com.daltelio.cinemark.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.FilmByCity
import com.daltelio.cinemark.domain.mappers.ConcessionMapper
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity
import com.daltelio.cinemark.ui.adapters.BannerAdapter
import com.daltelio.cinemark.ui.adapters.ConcessionsAdapter
import com.daltelio.cinemark.ui.adapters.PagerAdapter
import com.daltelio.cinemark.ui.dialog.LostTariffSelectedDialog
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.fragments.viewmodel.ConcessionsInPurchaseViewModel
import com.daltelio.cinemark.util.Util
import com.daltelio.cinemark.util.coderesponse.CodeResponseOrder
import com.garnolix.ckc.domain.request.ConcessionRequest
import com.viewpagerindicator.CirclePageIndicator
import kotlinx.android.synthetic.main.concessions_in_purchase_fragment.*

class ConcessionsInPurchaseFragment : BaseFragment(), ConcessionsAdapter.OnQuantityConcessionsChangeListener {


    // Assigned only by newInstance and read in onViewCreated, setupTabs and processConcessions, so
    // the fragment must be created through that factory.
    lateinit var mFilmSelected: FilmByCity
    var mListener: PurchaseTariffFragment.onProcessFinished? = null

    private lateinit var viewModelConcessionInPurchase: ConcessionsInPurchaseViewModel

    // Both child fragments are created once with the fragment and reused by setupTabs,
    // processConcessions, clearItems and getConcessionItemsOrder. promotionFragment only becomes a
    // page when the promotions tab has items.
    var generalFragment = ConcessionItemsFragment.newInstance("Concession")
    var promotionFragment = ConcessionItemsFragment.newInstance("Promotions")

    companion object {
        const val SCREEN_NAME = "ConcessionsInPurchaseFragment"
        const val TAG_WS = "GetConcessions"

        fun newInstance(film: FilmByCity): ConcessionsInPurchaseFragment {
            val f = ConcessionsInPurchaseFragment()
            f.mFilmSelected = film
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.concessions_in_purchase_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading(getString(R.string.getting_concessions_loading))
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to the activity.
        viewModelConcessionInPurchase = ViewModelProviders.of(this).get(ConcessionsInPurchaseViewModel::class.java)

        // The cast to NewPurchaseActivity throws if the fragment is hosted elsewhere.
        viewModelConcessionInPurchase.setRepository(mCinemarkApi, (activity as NewPurchaseActivity).currentShoppingCartProcessor)
        viewModelConcessionInPurchase.loadConcessions(mFilmSelected, isLoyaltyCardAddedInPurchase())

        viewModelConcessionInPurchase.getConcessionTabs().observe(this,  Observer { listTab ->
            processConcessions(listTab)
        })

        // Each handled branch dismisses the loading shown in onViewCreated or orderConcessions.
        // Only SuccesfullOrderConcessions notifies the listener. A null error message is passed on
        // as an empty string. Any other CodeResponseOrder subtype matches no branch and leaves the
        // loading visible.
        viewModelConcessionInPurchase.getResult().observe(this, Observer { responseOrder ->
            when (responseOrder) {
                is CodeResponseOrder.SuccesfullOrderConcessions -> {
                    dismissLoading()
                    mListener?.onOrderConcessionSuccess(responseOrder.order)
                }
                is CodeResponseOrder.Succesfull -> {
                    dismissLoading()
                }
                is CodeResponseOrder.ErrorOrderConcessions -> {
                    dismissLoading()
                    onOrderConcessionsError(responseOrder.msg ?: "")

                }
                is CodeResponseOrder.StrangerError -> {
                    dismissLoading()
                    Toast.makeText(activity?.applicationContext, "Error", Toast.LENGTH_SHORT).show()
                }
            }
        })

        loadBanner()
    }

    // True when the activity holds a loyalty card concession. This decides both the loading
    // request and whether loyalty campaign items are added.
    private fun isLoyaltyCardAddedInPurchase(): Boolean {
        return (activity as NewPurchaseActivity).loyaltyCardConcession != null
    }

    // A null or empty banner list hides the whole banner panel. With one image only the page
    // indicator is hidden, and with two or more it is bound to the same pager that shows the
    // images.
    private fun loadBanner() {
        var bannerList = Util.getBannerImages("Banner-concessions")

        if (bannerList == null || bannerList.isEmpty()) {
            val indicator = requireView().findViewById<LinearLayout>(R.id.panel_banner)
            indicator.visibility = View.GONE
        } else {
            val indicator = requireView().findViewById<CirclePageIndicator>(R.id.indicator_concessions)
            indicator.visibility = if (bannerList.size == 1) View.GONE else View.VISIBLE

            val pager = requireView().findViewById<ViewPager>(R.id.pager_concessions)
            pager.adapter = BannerAdapter(this.context, bannerList)
            requireView().findViewById<CirclePageIndicator>(R.id.indicator_concessions)
                    .setViewPager(requireView().findViewById(R.id.pager_concessions))
        }


    }

    // A host that does not implement onProcessFinished fails here with a message naming the
    // activity, instead of failing later at a callback.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = activity as PurchaseTariffFragment.onProcessFinished
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement PurchaseTariffFragment.onProcessFinished")
        }

    }

    override fun onQuantityChanged() {
    }

    // Clearing the listener makes every later mListener?. call a no-op once the fragment is
    // detached.
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupTabs(showTabPromotion: Boolean, tabName: String) {

        // The first title is the premier title only when the film is a premier selection and the
        // first tab is named "Premier". Otherwise it is the general title. The page count comes
        // from addFragment calls, not from this three-slot array.
        val tabTitle = arrayOf(getString(if (mFilmSelected.isSelectedPremier && tabName == "Premier") R.string.tab_concessions_premier else R.string.tab_concessions_general),
                getString(R.string.tab_concessions_promotion), null)

        var adapter = PagerAdapter(childFragmentManager, tabTitle)
        adapter.addFragment(generalFragment)

        if (showTabPromotion) {
            tabTitle[1] = getString(R.string.tab_concessions_promotion)
            adapter.addFragment(promotionFragment)
        }
        // A limit of 2 keeps both child fragments alive, so quantities picked on one tab are still
        // there when the user swipes back.
        pager.offscreenPageLimit = 2
        pager?.adapter = adapter
        tabLayout.setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Leaving tab 0 while the general tab has cart items, or returning to tab 0 while
            // promotions has items, asks before the other tab's selection is lost. Example: items
            // chosen in general, swipe to position 1, and showDialog(1) warns with the general
            // message.
            override fun onPageSelected(position: Int) {
                when {
                    position != 0 -> {
                        if (generalFragment.isHasItemInShoppingCar())
                            showDialog(position)
                    }
                    promotionFragment.isHasItemInShoppingCar() -> showDialog(position)
                }
            }
        })

    }

    private fun showDialog(position: Int) {
        // Position 0 means the user came back from promotions, so the message about promotions is
        // used. Any other position uses the general message.
        val msg = if (position == 0) getString(R.string.msg_change_tabs_promotion) else getString(R.string.msg_change_tabs_general)

        LostTariffSelectedDialog.newInstance(1, msg, object : LostTariffSelectedDialog.onContinueSelection {
            override fun onSelected(pos: Int) {
                clearItems()
            }

            override fun onCancel(isFromPromotions: Boolean, isFromGeneral: Boolean) {
                // Cancelling undoes the swipe by jumping back to the other page, for example from
                // 1 to 0.
                if (position == 1) pager.currentItem = 0 else pager.currentItem = 1
            }
        }).show(this.childFragmentManager, "LostSelection")
    }

    // Both tabs are cleared and the listener receives an empty list, so the activity no longer
    // holds a stale selection.
    private fun clearItems() {
        generalFragment.clearItems()
        promotionFragment.clearItems()
        mListener?.onConcessionsAdded(ArrayList())
    }

    // Expects at least two tabs, with tabs[0] as the general list and tabs[1] as promotions. An
    // empty promotions list means that tab is neither added nor filled.
    private fun processConcessions(tabs: List<ConcessionTab>) {
        setupTabs(tabs[1].concessions.isNotEmpty(), tabs[0].tabName)
        generalFragment.inflateItems(selectConcessionsToShow(tabs))

        if (tabs[1].concessions.isNotEmpty())
            promotionFragment.inflateItems(tabs[1].concessions)
    }

    // When a loyalty filter text exists and the purchase has no loyalty card, general items whose
    // extendedDescription contains that text are dropped. Example: 5 general items with 2 matching
    // gives 3 shown. In all other cases getConcessionWithLoyaltyItems decides the list.
    private fun selectConcessionsToShow(tabs: List<ConcessionTab>): List<Concession> {
        val returnTabs = mutableListOf<Concession>()

        val loyaltyDescription = Util.getKeyFromDatabase("filter_description_concession_loyalty")
        var isTitaniumUser = Util.getUserLoyaltyStatus() == TicketsFragment.LoyaltyStatus.VALIDATE
        var campaignLoyalty = (activity as NewPurchaseActivity).loyaltyCardConcession

        when {
            ((campaignLoyalty == null && !isTitaniumUser && !loyaltyDescription.isNullOrEmpty())
                    || (isTitaniumUser && !loyaltyDescription.isNullOrEmpty() && (activity as NewPurchaseActivity).loyaltyCardConcession == null)) -> {

                tabs[0].concessions.forEach {
                    if (!it.extendedDescription.contains(loyaltyDescription)) returnTabs.add(it)
                }

                return returnTabs.toList()
            }
            else -> {
                returnTabs.addAll(getConcessionWithLoyaltyItems(tabs, loyaltyDescription))
                return returnTabs.toList()
            }
        }

    }


    /**
     * Returns the loyalty campaign concessions (marked as gold) followed by the general ones.
     */
    private fun getConcessionWithLoyaltyItems(tabs: List<ConcessionTab>, loyaltyDescription: String): ArrayList<Concession> {
        // Matching items from tabs[2] are marked isGold in place, so the change stays on the
        // objects held by the tab list. Without a loyalty card, a third tab or a filter text, only
        // the general items are returned.
        val concessions = arrayListOf<Concession>()
        if (isLoyaltyCardAddedInPurchase()) {
            // Loyalty campaign concessions are taken from the third tab
            if (tabs.size > 2 && loyaltyDescription.isNotEmpty()) {
                tabs[2].concessions.forEach {
                    if (it.extendedDescriptionAlt.contains(loyaltyDescription)) {
                        it.isGold = true
                        concessions.add(it)
                    }
                }
            }
        }

        concessions.addAll(tabs[0].concessions)

        return concessions
    }

    fun getConcessionItemsOrder(): ArrayList<ConcessionRequest> {
        // Only the tab currently visible in tabLayout is ordered, which matches the dialog rule
        // that a selection lives in one tab at a time.
        val items: MutableList<Concession> = when (tabLayout.selectedTabPosition) {
            0 -> generalFragment.getItems()
            else -> promotionFragment.getItems()
        }

        val concessions = arrayListOf<ConcessionRequest>()

        items.forEach {
            // Items with zero quantity are skipped. Each selected item must have a non-null id, or
            // the !! throws.
            if (it.qtySelected > 0) {
                concessions.add(ConcessionRequest(it.description,
                        it.id!!,
                        it.priceInCents,
                        it.qtySelected,
                        ConcessionMapper.getConcessionPackageChildItems(it.packageChildItems)))
            }
        }

        return concessions
    }

    fun onOrderConcessionsError(message: String) {
        dismissLoading()
        // Dismisses any loading first so the warning is not hidden behind it.
        showDialogOnTop(WarningDialogFragment.newInstance(message, 0) as DialogFragment)
    }

    fun orderConcessions() {
        // The loading shown here is dismissed by the result observer set up in onViewCreated.
        showLoading(getString(R.string.msg_process_purchase))
        viewModelConcessionInPurchase.orderConcessions(getConcessionItemsOrder(), (activity as NewPurchaseActivity).getCampaignLoyalty())
    }

    fun notifySelectedItems(concessionsSelected: ArrayList<Concession>) {
        // Passes the current selection straight to the activity listener and does nothing once the
        // fragment is detached.
        mListener?.onConcessionsAdded(concessionsSelected)
    }

}
