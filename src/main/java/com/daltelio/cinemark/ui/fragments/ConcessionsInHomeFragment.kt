/*
 * Shows the concession menu for a chosen theater and takes the selected items into payment. The
 * theater list arrives in the arguments, is sorted by name and handed to
 * ConcessionsInHomeViewModel, whose LiveData streams feed back the tabs, the product list and the
 * loading state. Two ConcessionItemsFragment pages, general and promotions, hold the selectable
 * items, and only the open page's items are bought, so leaving a page with a filled cart asks to
 * clear it. The cart badge and total are set through updateTotals, and mTotal gates the continue
 * button. That button runs either a silent login through LoginHelper or the login screen, and both
 * paths end in goToPayConcessions.
 */
package com.daltelio.cinemark.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.daltelio.cinemark.ui.activities.VerifyEmailActivity
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity
import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.ConcessionTab
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.Product
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.loyalty.UserLoyaltyVerifier
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.ui.adapters.PagerAdapter
import com.daltelio.cinemark.ui.dialog.CheckerMail
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment
import com.daltelio.cinemark.ui.dialog.LostTariffSelectedDialog
import com.daltelio.cinemark.ui.fragments.base.BaseFragment
import com.daltelio.cinemark.ui.fragments.base.ImageLoader
import com.daltelio.cinemark.ui.fragments.viewmodel.ConcessionsInHomeViewModel
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util

import kotlinx.android.synthetic.main.concessions_in_home_fragment.*

class ConcessionsInHomeFragment : BaseFragment(), KartConcessionsFragment.ConcessionsListKartListener,
    LoginHelper.DoLoginListener {

    // Theaters to load concessions for; read from the arguments or saved state, then replaced by a
    // name-sorted copy before each load.
    var mTheatersList: ArrayList<Theater> = arrayListOf()
    private lateinit var concessionsViewModel: ConcessionsInHomeViewModel
    private var mProductList = arrayListOf<Product>()

    // Both page fragments are created once with this fragment and reused by every setupPager call,
    // so each reload refills the same instances.
    var generalFragment = ConcessionItemsFragment.newInstance("Concession")
    var promotionFragment = ConcessionItemsFragment.newInstance("Promotions")
    // Set to true once a theater is picked on the change-theater screen (request code 300).
    var isFromSelectTheater = false
    // Last cart total given to updateTotals; the continue button does nothing while it is 0 or
    // less.
    var mTotal = 0.0

    // Kept so setupPager can remove the previous listener before adding a new one; without that,
    // each reload would add another listener and the clear-cart dialog would be shown more than
    // once per page change.
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    var imageLoader: ImageLoader? = null
    // First concession of the third tab, when the load returned one; reset on each
    // processConcessions and sent with the purchase as its fee, so it may be null.
    var feeConcessionOnly: Concession? = null

    companion object
    {
        // onCreate expects the list under THEATERS_LIST in the arguments, so this is the way the
        // fragment should be created.
        fun newInstance(theatersList: ArrayList<Theater>): ConcessionsInHomeFragment {
            val args = Bundle()
            val fragment = ConcessionsInHomeFragment()
            args.putParcelableArrayList(THEATERS_LIST, theatersList)
            fragment.arguments = args

            return fragment
        }

        const val SCREEN_NAME = "ConcessionsInPurchaseFragment"
        const val THEATERS_LIST = "theaters_list"
        const val TAG_WS = "GetConcessions"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CinemarkApplication.getEventBus().register(this)
        
        // Arguments give the initial list; a saved state, when present, is read afterwards and so
        // overrides it. Either bundle must hold the list, or the !! throws.
        arguments?.let {
            mTheatersList = it.getParcelableArrayList(THEATERS_LIST)!!
        }

        savedInstanceState?.let {
            mTheatersList = it.getParcelableArrayList(THEATERS_LIST)!!
        }
    }

    // Saves the current list, which may be re-sorted or replaced by a city change, so a recreated
    // fragment loads the same theaters.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(THEATERS_LIST, mTheatersList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.concessions_in_home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel must exist before setDataToUI and initLoadTheaterDefault below, since both
        // use it.
        setViewModel()

        panel_choose_theater.setOnClickListener { changeTheater() }
        // The cart dialog opens only when the open page has items with a quantity above zero; this
        // fragment is its listener and is called back in setConcessionsList.
        panel_kart.setOnClickListener {
            val concessionToBuy = getConcessionToBuy()
            if(concessionToBuy.isNotEmpty()) {
                showDialogOnTop(KartConcessionsFragment.newInstance(0.0, concessionToBuy, this),
                    "KartConcessionsFragment")
            }
        }

        lab_continue?.setOnClickListener {
            // Disabling the button for 5000 ms keeps fast repeated taps from starting a second
            // login or login screen; it is disabled even when the total is zero.
            lab_continue?.isEnabled = false
            lab_continue?.postDelayed({ lab_continue?.isEnabled = true }, 5000)
            if (mTotal > 0) {
                // A stored logged-in flag means the login can be renewed without UI; otherwise the
                // login screen opens with request code 100.
                val isLoggedUser = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")
                if (isLoggedUser) {
                    processInvisibleLogin()
                } else {
                    startLoginActivity()
                }
            }
        }

        setDataToUI()
        initLoadTheaterDefault()
    }

    private fun setViewModel() {
        // Scoped to this fragment, so the same ViewModel and its data survive configuration
        // changes; the repository is set again each time the view is created.
        concessionsViewModel = ViewModelProviders.of(this).get(ConcessionsInHomeViewModel::class.java)
        concessionsViewModel.setRepository(mCinemarkApi)
    }

    fun initLoadTheaterDefault() {
        showLoading(getString(R.string.getting_concessions_loading))
        // Sorted by name in String's natural order, so [Sur, Centro] becomes [Centro, Sur]; the
        // loading shown here is dismissed by the status stream observed in setDataToUI.
        mTheatersList = ArrayList(mTheatersList.sortedBy { it.name })
        concessionsViewModel.loadConcessionsTheater(mTheatersList)
    }

    private fun processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message))
        // Each LoginHelper callback below dismisses the loading shown here before acting on the
        // result.
        mLoginHelper.doLogin(this, null)
    }

    private fun startLoginActivity() {
        val bundle = Bundle()
        // These extras tell the login screen it was opened from a purchase; its result comes back
        // to onActivityResult under request code 100.
        bundle.putString("com.cinemark.signup.method", getString(R.string.purchase_flow))
        bundle.putBoolean("signup_from_purchase_flow", true)
        bundle.putBoolean("showPayMembership", false)
        IntentHelper.goToNewLogin(activity, bundle, 100)
    }

    private fun setDataToUI() {

        // All observers use the fragment as lifecycle owner and run whenever the ViewModel posts;
        // this one puts the favorite theater's name in the header.
        concessionsViewModel.getFavoriteTheaterData().observe(this, Observer<String> {
            lab_theater_to_buy?.text = it
        })

        loadKartPropertiesUI()
        // The Triple holds three streams: tabs of concessions, products, and a status where 0
        // means loaded and 1 an error. Any other status value leaves the loading dialog shown.
        concessionsViewModel.getConcessionsAndProducts().first.run {
            observe(this@ConcessionsInHomeFragment, Observer {
                processConcessions(it)
            })
        }

        concessionsViewModel.getConcessionsAndProducts().second.run {
            observe(this@ConcessionsInHomeFragment, Observer {
                mProductList = it as ArrayList<Product>
            })
        }

        concessionsViewModel.getConcessionsAndProducts().third.run {
            observe(this@ConcessionsInHomeFragment, Observer {
                if (it == 0) dismissLoading()
                if(it == 1) {
                    dismissLoading()
                    Toast.makeText(activity?.applicationContext, "Error", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun processConcessions(listTabs: List<ConcessionTab>) {
        feeConcessionOnly = null
        // Tab 0 fills the general page and tab 1 the promotions page, which is only added when it
        // has items. An optional tab 2 supplies only its first item as the fee. An empty list
        // leaves the pages untouched.
        if(listTabs.isNotEmpty()) {
            setupPager(listTabs[1].concessions.isNotEmpty())
            generalFragment.inflateItems(selectConcessionsToShow(listTabs[0].concessions))
            if (listTabs[1].concessions.isNotEmpty()) {
                promotionFragment.inflateItems(selectConcessionsToShow(listTabs[1].concessions))
            }
            if(listTabs.size > 2 && listTabs[2].concessions.isNotEmpty()) {
                feeConcessionOnly = listTabs[2].concessions.first()
            }
        }
    }

    private fun selectConcessionsToShow(concessions: List<Concession>): List<Concession> {
        val list = mutableListOf<Concession>()
        // Concessions whose extended description contains this configured text are hidden unless
        // the loyalty status is VALIDATE; a null or empty text hides none.
        val loyaltyDescription = Util.getKeyFromDatabase("filter_description_concession_loyalty")

        if (Util.getUserLoyaltyStatus() != TicketsFragment.LoyaltyStatus.VALIDATE) {
            if (!loyaltyDescription.isNullOrEmpty()) {
                for (concession in concessions) {
                    if (!concession.extendedDescription.contains(loyaltyDescription)) {
                        // Inserting at index 0 reverses the kept items: [A, B, C] with B hidden
                        // yields [C, A].
                        list.add(0, concession)
                    }
                }
            } else {
                list.addAll(concessions)
            }
        } else {
            list.addAll(concessions)
        }

        return list.toList()
    }

    private fun loadKartPropertiesUI() {
        with(lab_qty_kart) {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F)
            setBackgroundColor(resources.getColor(R.color.colorPrimary))
        }
    }

    private fun changeTheater() {
        val bundle = Bundle()
        // The screen gets the ViewModel's theater list as strings and answers with request code
        // 300.
        bundle.putStringArrayList("ChooseCityActivity_CitiesList", concessionsViewModel.getTheaters())
        IntentHelper.gotoChangeTheater(activity, bundle, 300)
    }

    private fun goToPayConcessions(anonymous: Boolean) {
        // The purchase and its own bundle entry each hold the open page's selected items, taken by
        // separate getConcessionToBuy calls. The theater is the ViewModel's favorite, and the fee
        // is feeConcessionOnly, which may be null.
        val concessionPurchase = ConcessionPurchase()
        with(concessionPurchase) {
            isGuestUser = anonymous
            concessionsToPay = getConcessionToBuy()
            mTheaterSelected = concessionsViewModel.getTheaterFav()
            feeConcession = feeConcessionOnly
        }
        val bundle = Bundle()
        bundle.putParcelable("concession.to.pay", concessionPurchase)
        bundle.putParcelableArrayList("concession.list", getConcessionToBuy())
        IntentHelper.goToPayConcessions(activity, bundle)
    }

    private fun getConcessionToBuy(): ArrayList<Concession> {

        // Any tab position other than 0 reads the promotions page. Only items with qtySelected
        // above zero are kept, so quantities [2, 0, 1] give two items.
        val currentConcessionsList =
            if (tabLayout.selectedTabPosition == 0) generalFragment.getItems()
            else promotionFragment.getItems()
        val concessionsToAddList: ArrayList<Concession> = arrayListOf()

        currentConcessionsList.forEach {
            if (it.qtySelected > 0) {
                concessionsToAddList.add(it)
            }
        }

        return concessionsToAddList
    }


    // ------------------------------------------------------------------------------------------
    // Callbacks
    // ------------------------------------------------------------------------------------------
    // The cart holds the current page's own items, so that page shows their quantities again and
    // passes their count and total to updateTotals.
    override fun setConcessionsList(list: ArrayList<Concession>) {
        (if (tabLayout.selectedTabPosition == 0) generalFragment else promotionFragment).onQuantityChanged()
    }

    // The silent login succeeded, so the user pays as a member, not as a guest.
    override fun onLoginSuccess() {
        dismissLoading()
        goToPayConcessions(false)
    }

    override fun onActivateUser(memberActivate: MemberActivate) {
        dismissLoading()

        // Skipped when the fragment is no longer attached to an activity.
        activity?.let {
            CheckerMail.execute(it, memberActivate, false)
        }
    }

    // Reason codes: CODE_SERVICE_FAILURE is a connection error, CODE_USER_NO_ACTIVATED an inactive
    // account, CODE_USER_ERROR_GRAL an invalid member, CODE_USER_LOGIN_WRONG an unsuccessful login,
    // CODE_USER_OPEN_LOGIN reopens the login screen, and CODE_USER_TO_UPDATE asks for a data
    // update, whose result (UPDATE_PROFILE) retries the login. Other codes only dismiss loading.
    override fun onLoginFailure(reason: Int) {

        dismissLoading()
        when (reason) {
            LoginHelper.CODE_USER_LOGIN_WRONG ->
                Toast.makeText(activity, getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show()
            LoginHelper.CODE_USER_ERROR_GRAL ->
                showDialog(message = getString(R.string.msg_invalid_member),
                    positiveButtonText = getString(R.string.btn_close), requestCode = 3)
            LoginHelper.CODE_USER_NO_ACTIVATED ->
                showDialog(message = Util.getKeyFromDatabase("msgAccountInactiveLogin"),
                    positiveButtonText = getString(R.string.btn_close), requestCode = 3)
            // Only opens the login screen while the fragment is added and attached, since the
            // launch needs the activity.
            LoginHelper.CODE_USER_OPEN_LOGIN ->
                if (activity != null && isAdded) { startLoginActivity() }
            LoginHelper.CODE_SERVICE_FAILURE -> {
                dismissLoading()
                Toast.makeText(activity, getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show()
            }
            LoginHelper.CODE_USER_TO_UPDATE ->
                IntentHelper.goToUpdateData(activity, UpdateProfileActivity.UPDATE_PROFILE)
        }
    }

    /**
     * showDialog()
     * Generic AlertDialog to show messages to the user
     * @param message
     * @param positiveButtonText
     * @param requestCode
     */
    private fun showDialog(message: String, positiveButtonText: String, requestCode: Int) {
        // This fragment is passed to the dialog together with requestCode 3.
        // commitAllowingStateLoss lets the dialog be added even after state was saved, at the cost
        // of it not being restored.
        val dialog = CinemarkAlertDialogFragment.newInstance(this, requestCode, null,
            message, null, null, positiveButtonText)
        fragmentManager!!.beginTransaction().add(dialog, "dialog_fragment_cinemark")
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes are 300 for change theater, 100 for login, UPDATE_PROFILE for data update and
        // VerifyEmailActivity's REQUEST_CODE for the loyalty check. Results other than RESULT_OK are ignored.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                300 -> {
                    if(data != null) {
                        showLoading(getString(R.string.getting_concessions_loading))

                        // Both pages lose their items and selections, and the cart reads zero, so
                        // nothing from the old theater can reach payment.
                        promotionFragment.clearItems()
                        generalFragment.clearItems()
                        promotionFragment.deleteItems()
                        generalFragment.deleteItems()
                        updateTotals(0.0, 0)

                        isFromSelectTheater = true
                        // The extra must be a String under IS_FROM_LOGIN, or the cast throws. It
                        // goes to the ViewModel's changeTheater, whose load reaches the observers
                        // set in setDataToUI.
                        val theaterIsFavorite = data.extras!!.get("IS_FROM_LOGIN") as String
                        concessionsViewModel.changeTheater(theaterIsFavorite)
                    }
                }
                100 -> {
                    data?.let {
                        // For a guest, a new GUID with its hyphens removed is stored as the guest
                        // session before payment, and the same flag marks the purchase as
                        // anonymous.
                        if(it.extras!!.getBoolean("com.cinemark.signup.as_guest")) {
                            val anonymousGuid = Util.GUID()
                            SharedPreferencesHelper.saveString("com.android.android.guest_user_session",
                                anonymousGuid.replace("-", ""))
                        }
                        goToPayConcessions(it.extras!!.getBoolean("com.cinemark.signup.as_guest"))
                    }
                }
                // After a profile update, the silent login runs again.
                UpdateProfileActivity.UPDATE_PROFILE -> processInvisibleLogin()
                VerifyEmailActivity.REQUEST_CODE -> {
                    // Only reached with RESULT_OK, since the outer check filters out all other
                    // results.
                    UserLoyaltyVerifier.checkResult(requestCode, resultCode, this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(!isFromSelectTheater) {
            isFromSelectTheater = false
        }
    }

    // Runs the same load as initLoadTheaterDefault, but for a new list given by the caller.
    fun onCityChangedNotify(listTheaters: ArrayList<Theater>) {
        mTheatersList = listTheaters
        showLoading(getString(R.string.getting_concessions_loading))

        mTheatersList = ArrayList(mTheatersList.sortedBy { it.name })
        concessionsViewModel.loadConcessionsTheater(mTheatersList)
    }

    fun updateTotals(total: Double, count: Int) {
        // Stores the total for the continue check, then shows the count on the badge and the total
        // formatted by Util.removeDecimals.
        mTotal = total

        lab_qty_kart.setBadgeCount(count, true)
        lab_total_kart_concessions.text = Util.removeDecimals(total)
    }

    private fun setupPager(concessionsHasPromotionTab: Boolean) {
        // The titles array has one slot per page: 1 without promotions, 2 with them.
        val titles = arrayOfNulls<String>(
            if (concessionsHasPromotionTab) 2 else 1
        )
        val adapter = PagerAdapter(childFragmentManager, titles)
        titles[0] = getString(R.string.tab_concessions_general)
        adapter.addFragment(generalFragment)

        if (concessionsHasPromotionTab) {
            titles[1] = getString(R.string.tab_concessions_promotion)
            adapter.addFragment(promotionFragment)
        }
        // A limit of 2 keeps both pages' fragments alive while switching, so their selections stay
        // until they are cleared.
        pager.offscreenPageLimit = 2
        pager.adapter = adapter
        tabLayout.setupWithViewPager(pager)
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageScrollStateChanged(p0: Int) {}
            override fun onPageSelected(position: Int) {
                // Entering page 0 checks the promotions cart, and entering any other page checks
                // the general cart, so the check is always on the page being left.
                when(position) {
                    0-> if (promotionFragment.isHasItemInShoppingCar())
                        showDialog(position)
                    else-> if (generalFragment.isHasItemInShoppingCar())
                        showDialog(position)
                }
            }
        }
        pager.addOnPageChangeListener(pageChangeListener!!)
    }

    private fun showDialog(position: Int) {

        val youWillLoseAllYouSelectionCurrentOffers =
            if (position == 0) getString(R.string.msg_change_tabs_promotion)
            else getString(R.string.msg_change_tabs_general)

        // Confirming clears both pages and the totals. Cancelling goes back to the page that was
        // left: position 1 returns to 0, and position 0 returns to 1.
        val dialog = LostTariffSelectedDialog.newInstance(1,
            youWillLoseAllYouSelectionCurrentOffers, object: LostTariffSelectedDialog.onContinueSelection {
                override fun onSelected(type: Int) {
                    clearItems()
                }

                override fun onCancel(isFromPromotions: Boolean, isFromGeneral: Boolean) {
                    if (position == 1) pager.currentItem = 0 else pager.currentItem = 1
                }
            }
        )
        dialog.show(childFragmentManager, "LostSelection")
    }

    private fun clearItems() {
        // Resets selections on both pages and zeroes the badge and total, which also makes the
        // continue button do nothing until items are picked again.
        generalFragment.clearItems()
        promotionFragment.clearItems()
        updateTotals(0.0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ViewModel's subscriptions and undoes the event bus registration made in
        // onCreate.
        concessionsViewModel.clearCompositeDisposable()
        CinemarkApplication.getEventBus().unregister(this)
    }
}
