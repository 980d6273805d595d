/*
 * A two-step sign-up screen: a pager that cannot be swiped holds a first form page and an account
 * page, and on-screen back and next controls move between them once each page validates.
 * Submitting fills the shared dataUser object and enqueues createUser with this activity as the
 * Retrofit callback. A result of 0 starts a login through mLoginHelper, and the login outcome
 * arrives back here through the DoLoginListener methods. Login success ends in an info dialog
 * whose continue action either returns RESULT_OK to the caller or opens the main activity. On
 * start the screen also loads the cinema list and groups it by city.
 */
package com.daltelio.cinemark.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.CreateUser
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.domain.ValidateUser
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.net.responses.CreateUserResponse
import com.daltelio.cinemark.net.responses.VistaCinemasResponse
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt
import com.daltelio.cinemark.ui.adapters.ViewPagerAdapter
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment
import com.daltelio.cinemark.ui.dialog.ServerErrorDialog
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment
import com.daltelio.cinemark.ui.fragments.CreateAccountFragment
import com.daltelio.cinemark.ui.fragments.SignUpFragment
import com.daltelio.cinemark.ui.views.NonSwipeableViewPager
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util
import com.rd.PageIndicatorView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the listener for its own dialogs, the create-user request and the login helper, so most
 * results come back through the overrides below.
 */
class NewSignUpActivity : BaseActivityKt(), ServerErrorDialog.onServerError, InfoDialogFragment.onContinue,
        Callback<CreateUserResponse>, CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
        LoginHelper.DoLoginListener {

    private lateinit var signUpFragment: SignUpFragment
    private lateinit var createAccountFragment: CreateAccountFragment
    private lateinit var adapterView: ViewPagerAdapter
    /**
     * Set in onCreate and read by signUpUser and executeLogin. It is the request body for
     * createUser and the source of the login credentials.
     */
    var dataUser: CreateUser? = null
    /**
     * Comes from the "showPayMembership" intent extra and is only forwarded to the verify-account
     * screen.
     */
    private var hasShowPayMembership = false

    /**
     * Dismisses the loading indicator that executeLogin showed.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        showDialogRegister()
    }
    override fun onActivateUser(memberActivate: MemberActivate) {
        IntentHelper.goToVerifyAccount(this, memberActivate, hasShowPayMembership)
    }
    override fun onLoginFailure(code: Int) {
        dismissLoading()
        // On CODE_USER_NOT_VERIFIED the account was still created, so the success dialog is shown alongside the
        // verification toast. Every other code gets only the general error toast.
        if (code == LoginHelper.CODE_USER_NOT_VERIFIED) {
            showDialogRegister()
            val toast = Toast.makeText(this, getString(R.string.error_msg_user_verified_error), Toast.LENGTH_SHORT)
            toast.show()

        } else {
            Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request VerifyEmailActivity.REQUEST_CODE is handled the same as a direct login success.
        if (Activity.RESULT_OK == resultCode && requestCode == VerifyEmailActivity.REQUEST_CODE) {
            onLoginSuccess()
        }
    }

    /**
     * Runs when the success dialog is continued. If the screen was opened with any of the three
     * FROM_ extras, it returns RESULT_OK with an empty Intent to the caller. Otherwise it opens
     * the main activity. With no extras at all, nothing happens.
     */
    override fun continuePressed() {
        val i = intent
        val extras = i.extras
        if (extras != null) {
            if (extras.containsKey(FROM_DIALOG_NO_USER) || extras.containsKey(FROM_SCHEDULES)
                    || extras.containsKey(FROM_TICKETS_FRAGMENT)) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            } else {
                IntentHelper.goToMainActivity(this)
            }
        }
    }

    override fun onFinishApp() {
        finishAffinity()
    }

    /**
     * Only which == 0 is handled, by dismissing the dialog tagged "dialog_fragment_cinemark" if it
     * is showing. Other values are ignored.
     */
    override fun onNeutralClick(which: Int) {
        if (which == 0) {
            val dialogFragment: Fragment? = supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark")
            if (dialogFragment != null) {
                (dialogFragment as DialogFragment).dismiss()
            }
        }
    }

    /**
     * The activity is passed in as the dialog's listener, so pressing continue leads to
     * continuePressed.
     */
    fun showDialogRegister() {
        val dialog = InfoDialogFragment.newInstance(this, getString(R.string.msg_signup_success))
        dialog.show(supportFragmentManager, "warning_fragment")
    }

    /**
     * Re-enables the sign-up label that signUpUser disabled, so the user can submit again after
     * any error.
     */
    override fun onResponse(call: Call<CreateUserResponse>?, response: Response<CreateUserResponse>?) {
        val labSignUp = findViewById<TextView>(R.id.labSignUp)
        labSignUp.isEnabled = true
        dismissLoading()
        var message: String
        if (response!!.isSuccessful) {
            val request: CreateUserResponse = response.body()!!
            // Result 0 means the account was created and leads straight to a login. Results 43, 3
            // and 20 map to the already-existing user, id and mail messages. Any other value shows
            // the undefined-error message.
            when (request.result) {
                0 -> {
                    executeLogin()
                }
                43 -> {
                    message = getString(R.string.msg_error_user_already_exists)
                    showDialogGral(message)
                }
                3 -> {
                    message = getString(R.string.msg_error_id_already_exists)
                    showDialogGral(message)
                }
                20 -> {
                    message = getString(R.string.msg_error_mail_already_exists)
                    showDialogGral(message)
                }
                else -> {
                    message = getString(R.string.msg_error_undefined)
                    showDialogGral(message)
                }
            }
        } else {
            // Non-successful HTTP responses are counted. While count is below 3 the dialog offers
            // a retry and count goes up. After that the message changes and needServer is false.
            var needServer = true
            if (count < 3) {
                message = getString(R.string.msg_try_again)
                count++
            } else {
                message = getString(R.string.msg_no_work)
                needServer = false
            }
            showServerErrorDialog(message, needServer)
        }
    }

    /**
     * A transport failure shows the general error dialog and does not touch the retry counter.
     */
    override fun onFailure(call: Call<CreateUserResponse>?, t: Throwable?) {
        findViewById<TextView>(R.id.labSignUp).isEnabled = true
        dismissLoading()
        val message = getString(R.string.error_msg_general_error)
        showDialogGral(message)
    }

    /**
     * Both are lateinit and filled only by a successful cinemas response, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mTheaterList:ArrayList<Theater>
    internal lateinit var mHmTheaterByCity: HashMap<String, ArrayList<Theater>>
    fun getCinemas(){
        retrofit.getCinemas(Util.getCinemasUrl()).enqueue(
            object: retrofit2.Callback<VistaCinemasResponse> {
            override fun onResponse(call: retrofit2.Call<VistaCinemasResponse>?, response: Response<VistaCinemasResponse>)
            = res(response)
            override fun onFailure(call: retrofit2.Call<VistaCinemasResponse>?, t: Throwable)
            = failure(t)
            })
    }
    /**
     * A missing body or a null value returns early and leaves the previous list and map unchanged.
     */
    fun res(response:Response<VistaCinemasResponse>){
        mTheaterList = response.body()?.value ?: return
        theatersByCity(mTheaterList)
    }
    fun failure(e: Throwable){

    }
    /**
     * Rebuilds the map on every call and appends each theater to the list for its cityname,
     * keeping the input order. Removing and re-putting an existing list leaves the same list under
     * the same key. For example, [A(Lima), B(Cusco), C(Lima)] gives {Lima: [A, C], Cusco: [B]}.
     */
    fun theatersByCity(list:ArrayList<Theater>){
        mHmTheaterByCity = HashMap<String, ArrayList<Theater>>()
        for (each in list) {
            val theaterList = if (!mHmTheaterByCity.containsKey(each.cityname)) {
                ArrayList<Theater>().apply {
                    add(each)
                }
            } else {
                mHmTheaterByCity.getValue(each.cityname).apply {
                    mHmTheaterByCity.remove(each.cityname)
                    add(each)
                }
            }
            mHmTheaterByCity.put(each.cityname, theaterList)
        }
    }
    /**
     * needServer is false once retries are exhausted and tells the dialog how to present the
     * error.
     */
    fun showServerErrorDialog(message: String, needServer: Boolean) {
        val dialog = ServerErrorDialog.newInstance(this, message, needServer)
        dialog.show(supportFragmentManager, "dialog_no_internet")
    }

    /**
     * The FROM_ keys are the extras checked in continuePressed. ClubID is written into
     * loyaltyMember.clubID on submit.
     */
    companion object {
        const val REQUEST_CODE = 390
        const val SIGN_UP = "com.cinemark.signup.method"
        const val FROM_DIALOG_NO_USER = "com.cinemark.signup.usernocard"
        const val FROM_SCHEDULES = "com.cinemark.signup.schedules"
        const val FROM_TICKETS_FRAGMENT = "com.cinemark.signup.TicketsFragment"
        const val ClubID = 3
    }


    /**
     * setContentView must come before any findViewById. The injection and the creation of dataUser
     * happen before initViews, which starts the cinema request. The extras!! read throws if the
     * activity is started without extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        CinemarkApplication.getComponent().inject(this)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        setToolbarTitle(getString(R.string.lab_register))
        dataUser = CreateUser()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        adapterView = ViewPagerAdapter(supportFragmentManager)

        initViews()
        hasShowPayMembership = intent.extras!!.getBoolean("showPayMembership")
    }

    /**
     * Shows a WarningDialogFragment with type 0 through showDialogOnTop.
     */
    fun showDialogGral(message: String) {
        val dialog = WarningDialogFragment.newInstance(message, 0)
        showDialogOnTop(dialog)
    }

    fun initViews() {
        setupViewPager()
        getCinemas()
    }

    fun signUpUser() {
        // Reads a comma-separated list of ids. dropLastWhile removes trailing empty entries, so
        // "12,15," gives ["12", "15"]. Only the first entry is used as preferredComplex, and an
        // empty list leaves preferredComplex unset.
        val ids = SharedPreferencesHelperAppSettings.loadString("com.android.android.loyalty").split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
        val labSignUp = findViewById<TextView>(R.id.labSignUp)
        // Disabled to block a second submit while the request runs. onResponse and onFailure turn
        // it back on.
        labSignUp.isEnabled = false
        dataUser?.loyaltyMember?.clubID = ClubID
        dataUser?.loyaltyMember?.address1 = "Don3"
        if (ids.isNotEmpty()) dataUser?.loyaltyMember?.preferredComplex = ids[0].toInt()
        dataUser?.loyaltyMember?.memberLevelId = 3

        // Each submit gets a fresh GUID with its dashes removed as the session id.
        dataUser?.userSessionId = Util.GUID().replace("-", "")
        // The activity is the callback, so the outcome arrives in onResponse or onFailure.
        retrofit.createUser("CLIENT_KEY_PLACEHOLDER", Util.getUrlCreateUser(), dataUser!!).enqueue(this)
    }

    /**
     * Returns RESULT_CANCELED with the launching intent before finishing.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

    /**
     * Up navigation behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    fun setToolbarTitle(title: String) {
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)!!
        toolbarTitle.text = title
    }

    override fun onRetryServerConnection() {
    }

    override fun onNegativeClick(which: Int) {

    }

    override fun onPositiveClick(which: Int) {

    }

    /**
     * Adding order fixes the page indices: 0 is the sign-up form and 1 is the account form.
     * checkOneStep, the back controls and the indicator's count of 2 rely on these indices.
     */
    private fun setupViewPager() {

        signUpFragment = SignUpFragment.newInstance()
        adapterView.addFrag(signUpFragment)

        createAccountFragment = CreateAccountFragment.newInstance()
        adapterView.addFrag(createAccountFragment)

        val viewPager = findViewById<NonSwipeableViewPager>(R.id.viewPager)
        viewPager.adapter = adapterView

        setupIndicator()
    }

    /**
     * The indicator selection and the visible controls are updated on every onPageScrolled
     * callback rather than in onPageSelected. Position 0 shows step one's controls, and any other
     * position shows step two's.
     */
    private fun setupIndicator() {
        findViewById<NonSwipeableViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val pageIndicatorView = findViewById<PageIndicatorView>(R.id.pageIndicatorView)
                pageIndicatorView.selection = position
                if (position == 0) {
                    showStepOneViews()
                } else {
                    showStepTwoViews()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
            }
        })
        val pageIndicatorView = findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        pageIndicatorView.count = 2
        val pageIndicatorView2 = findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        pageIndicatorView2.selection = 0
        eventsStep()
    }

    /**
     * On step one only the next controls are visible, so the sign-up label cannot be tapped before
     * the second page.
     */
    private fun showStepOneViews() {

        findViewById<ImageView>(R.id.imageBackStep).visibility = View.GONE

        findViewById<android.widget.TextView>(R.id.textBackStep).visibility = View.GONE

        findViewById<TextView>(R.id.labSignUp).visibility = View.GONE

        findViewById<android.widget.TextView>(R.id.textNextStep).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageNextStep).visibility = View.VISIBLE
    }

    /**
     * The reverse of step one: back and sign-up are shown, and next is hidden.
     */
    private fun showStepTwoViews() {

        findViewById<ImageView>(R.id.imageBackStep).visibility = View.VISIBLE

        findViewById<android.widget.TextView>(R.id.textBackStep).visibility = View.VISIBLE

        findViewById<TextView>(R.id.labSignUp).visibility = View.VISIBLE

        findViewById<android.widget.TextView>(R.id.textNextStep).visibility = View.GONE
        findViewById<ImageView>(R.id.imageNextStep).visibility = View.GONE
    }

    /**
     * Both back views jump to page 0. Both next views run checkOneStep, and the sign-up label runs
     * checkTwoStep.
     */
    private fun eventsStep() {
        findViewById<android.widget.TextView>(R.id.textBackStep).setOnClickListener {
            val viewPager = findViewById<NonSwipeableViewPager>(R.id.viewPager)
            viewPager.currentItem = 0
        }

        findViewById<ImageView>(R.id.imageBackStep).setOnClickListener {
            val viewPager = findViewById<NonSwipeableViewPager>(R.id.viewPager)
            viewPager.currentItem = 0
        }

        findViewById<ImageView>(R.id.imageNextStep).setOnClickListener {
            checkOneStep()
        }

        findViewById<android.widget.TextView>(R.id.textNextStep).setOnClickListener {
            checkOneStep()
        }

        findViewById<TextView>(R.id.labSignUp).setOnClickListener {
            checkTwoStep()
        }
    }

    /**
     * The page only advances when the first form validates. The first-step data is then read and
     * passed to the account fragment.
     */
    private fun checkOneStep() {
        if (signUpFragment.validData()) {
            val viewPager = findViewById<NonSwipeableViewPager>(R.id.viewPager)
            viewPager.currentItem = 1

            signUpFragment.getDataFormOneStep()
            createAccountFragment.setDataUser()
        }
    }

    /**
     * The loading indicator is shown before the request and dismissed in onResponse or onFailure.
     */
    private fun checkTwoStep() {
        if (createAccountFragment.validData()) {
            showLoading(getString(R.string.registering_user_loading_message))
            createAccountFragment.getDataFormTwoStep()
            signUpUser()
        }
    }

    /**
     * Logs in with the username and password just registered and a new dash-free GUID. The helper
     * reports back through onLoginSuccess, onLoginFailure or onActivateUser. Nothing runs when
     * dataUser is null.
     */
    private fun executeLogin() {
        showLoading(getString(R.string.logging_in_loading_message))
        dataUser?.let {
            val user = ValidateUser(Util.GUID().replace("-", ""),
                    it.loyaltyMember.password, it.loyaltyMember.userName, true)
            mLoginHelper.doLogin(this, user)
        }
    }
}
