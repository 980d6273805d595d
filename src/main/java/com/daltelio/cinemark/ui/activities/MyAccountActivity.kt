/*
 * Runs an account screen that shows or hides panels based on the stored login state, sends panel
 * taps to other screens, shows a notification badge fetched over the network, and switches the
 * phone ringer between silent and normal through a cinemode switch. onCreate reads the theater
 * list from the launching intent, binds views, wires the listeners in initViews, then starts the
 * badge request and, if a session is stored, a background re-login. onResume and every login
 * callback call checkSession, which redraws the logged-in or logged-out layout from preferences.
 * Results from login, sign-up and the notification policy settings screen come back through
 * onActivityResult, sorted by three request codes. mTheaters is filled once in onCreate, then
 * handed to several screens and reduced to city names.
 */
package com.daltelio.cinemark.ui.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.net.Endpoints
import com.daltelio.cinemark.net.responses.CountNotificationsResponse
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt
import com.daltelio.cinemark.ui.dialog.CinemodeDialogFragment
import com.daltelio.cinemark.ui.views.TextView
import com.daltelio.cinemark.ui.views.TextviewBadge
import com.daltelio.cinemark.util.DateUtils
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings
import com.daltelio.cinemark.util.Util
import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity itself acts as click listener, switch listener, dialog callback, Retrofit callback
 * and login listener, so each of those is wired by passing this.
 */
class MyAccountActivity : BaseActivityKt(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, CinemodeDialogFragment.onContinuePressed, Callback<CountNotificationsResponse>, LoginHelper.DoLoginListener {
    /**
     * Request code for a login started from the reserves panel; an OK result re-runs
     * openReservesAndPurchases, which then passes its login check.
     */
    val REQUEST_RESERVE = 101
    /**
     * Request code for the notification policy settings screen; an OK result runs cineMode(true)
     * again.
     */
    val ON_DO_NOT_DISTURB_CALLBACK_CODE = 201
    /**
     * Replaced in onCreate by the list from the launching intent, so this empty list is never used
     * after creation.
     */
    var mTheaters: ArrayList<Theater> = ArrayList()
    /**
     * Holds elapsedRealtime, cut to Int, at the last click that was let through; starting at 0
     * lets the first click pass.
     */
    var lastClickTime: Int = 0

    /**
     * The badge is only made visible and filled when a body arrives with a nonzero count;
     * otherwise it keeps the visibility set in the layout.
     */
    override fun onResponse(call: Call<CountNotificationsResponse>?, response: Response<CountNotificationsResponse>?) {
        if (response != null && response.isSuccessful) {
            val body = response.body()
            if (body != null && body.badge != 0) {
                findViewById<TextviewBadge>(R.id.lab_count).setVisibility(View.VISIBLE)
                findViewById<TextviewBadge>(R.id.lab_count).setBadgeCount(body.badge)
            }

        }
    }

    /**
     * Failures are ignored, so the badge stays as the layout left it.
     */
    override fun onFailure(call: Call<CountNotificationsResponse>?, t: Throwable?) {
    }

    override fun onClick(v: View?) {
        // Taps less than 1000 ms after the last accepted one are dropped: last 5000, now 5600
        // gives 600, inside the range, so the tap is ignored; at 6000 the difference is 1000,
        // outside the range, so it passes. Rejected taps do not move lastClickTime.
        if ((SystemClock.elapsedRealtime().toInt() - lastClickTime) in 0 until 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime().toInt()
        if (v != null)
            pressedOnClick(v)
    }

    /**
     * Called when the cinemode dialog is closed without confirming, so the switch goes back to off
     * and matches the unchanged ringer.
     */
    override fun onClose() {
        val switchCompat = findViewById<SwitchButton>(R.id.switch_cinemode)
        switchCompat.setCheckedImmediately(false)
    }

    /**
     * The request goes out only when both the push token and the installation id are stored. The
     * reply arrives later on onResponse or onFailure in this activity. If either value is missing,
     * any loading indicator is dismissed instead.
     */
    private fun getNotificationsCount() {
        if (SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken") != null && SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") != null) {
            if (SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") != null) {
                val api = retrofit
                api.getnotificationsCount(
                    "YOUR_NOTIFICATIONS_API_KEY",
                    Endpoints.getUrlNotificationsCount(),
                    SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),
                    SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"),
                    Endpoints.getNottificaCompanyId()
                ).enqueue(this)
            }
        } else {
            dismissLoading()
        }
    }

    /**
     * Confirming in the dialog is the only path from checking the switch to silencing the ringer.
     */
    override fun onContinueClickPressed() {
        cineMode(true)
    }

    private fun openPromotions() {
        IntentHelper.goToAccumalatePoint(this)
    }

    /**
     * Maps each panel id to its action; an id not listed does nothing. The login panel uses
     * request code 100, which no branch in onActivityResult matches, so the refresh after that
     * login comes from onResume.
     */
    fun pressedOnClick(v: View) {
        when (v.id) {
            R.id.panel_QRCode -> openQRCode()
            R.id.panel_change_city -> changeCity()
            R.id.panel_about -> openAbout()
            R.id.panel_fav_theaters -> showFavTheaters()
            R.id.panel_login -> openLogin(getString(R.string.account_flow), 100)
            R.id.panel_profile -> openProfile()
            R.id.panel_register -> openNewRegister()
            R.id.panel_products -> openProducts()
            R.id.panel_promotions -> openPromotions()
            R.id.panel_notifications -> showNotifications()
            R.id.panel_reserves -> openReservesAndPurchases()
        }
    }

    /**
     * Starts sign-up with REQUEST_CODE so that an OK result triggers processInvisibleLogin. The
     * signup method is copied from the launching intent's extras, and the !! means this throws if
     * that intent carried no extras.
     */
    fun openNewRegister() {
        sendAnalytics(Bundle(), "Registro_Mi_Cuenta", "press_clicked")
        val b = Bundle()
        b.putBoolean("com.cinemark.signup.schedules", true)
        b.putBoolean("showPayMembership", true)
        b.putString("com.cinemark.signup.method", intent.extras!!.getString("com.cinemark.signup.method"))
        IntentHelper.goToSignUp(this, b, REQUEST_CODE)
    }

    /**
     * Checking the switch only opens the confirmation dialog, while unchecking restores the normal
     * ringer at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            showCinemode()
        } else {
            cineMode(false)
        }
    }

    fun showCinemode() {
        val dialogFragment = CinemodeDialogFragment.newInstance(this)
        dialogFragment.show(supportFragmentManager, "dialog_fragment")
    }

    /**
     * Makes the toolbar up arrow act like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The theater extra is read first and must be present, since the !! throws otherwise.
     * setContentView must come before any findViewById or ButterKnife.bind. The action bar is set
     * before initViews because initViews dereferences supportActionBar with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTheaters = intent.getParcelableArrayListExtra<Theater>("ChooseCityActivity_CitiesList")!!
        setContentView(R.layout.activity_my_account)
        findViewById<TextviewBadge>(R.id.lab_count).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        ButterKnife.bind(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        initViews()
        getNotificationsCount()
        processInvisibleLogin()
    }

    /**
     * Collects distinct city names in first-seen order: theaters in cities A, B, A give [A, B]. An
     * empty theater list gives an empty list.
     */
    fun getCities(): ArrayList<String> {
        val cities = ArrayList<String>()
        for (theater in mTheaters) {
            if (!cities.contains(theater.cityname)) {
                cities.add(theater.cityname)
            }
        }
        return cities
    }

    /**
     * Sends the distinct city list and the stored favourite city, with accents removed, to the
     * city chooser. Request code 0 has no branch in onActivityResult.
     */
    fun changeCity() {
        val b = Bundle()
        b.putBoolean("Change_app_city", true)
        b.putStringArrayList("ChooseCityActivity_CitiesList", getCities())
        b.putString("IS_FROM_LOGIN", Util.unaccent(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")))
        IntentHelper.goToChooseCity(this, b, 0)
    }

    fun openProfile() {
        startActivity(Intent(this@MyAccountActivity, ActivityEditProfile::class.java))
    }

    /**
     * Every login started here carries the same flags; only the method string and the request code
     * differ, and the request code decides what onActivityResult does afterwards.
     */
    fun openLogin(method: String, requestCode: Int) {
        val b = Bundle()
        b.putBoolean("com.cinemark.login_from_account", true)
        b.putString("com.cinemark.signup.method", method)
        b.putBoolean("signup_from_purchase_flow", true)
        b.putBoolean("showPayMembership", true)
        IntentHelper.goToNewLogin(this, b, requestCode)
    }

    fun gotoReserves() {
        startActivity(Intent(this, MyReservesAndPurchasesActivity::class.java))
    }

    /**
     * If the stored flag says logged in, reserves open directly. Otherwise login opens with
     * REQUEST_RESERVE, and an OK result calls this method again, which checks the flag once more.
     */
    fun openReservesAndPurchases() {
        val logged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")
        if (logged) {
            gotoReserves()
        } else {
            openLogin(getString(R.string.reserves_flow), REQUEST_RESERVE)
        }
    }

    /**
     * Only OK results with one of the three known codes do anything; cancelled results and other
     * codes fall through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            processInvisibleLogin()
        } else if (requestCode == REQUEST_RESERVE && resultCode == RESULT_OK) {
            openReservesAndPurchases()
        } else if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE && resultCode == RESULT_OK) {
            cineMode(true)
        }
    }

    /**
     * On API 23 and above, without notification policy access, the settings screen opens instead
     * and the ringer is left alone. The activated value is not kept, and an OK result from that
     * screen always calls cineMode(true). Otherwise the ringer is set directly: silent for true,
     * normal for false.
     */
    fun cineMode(activated: Boolean) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // If API Level 23 or higher, Check if the permission is granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted) {
            val intent = Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE)
        } else {
            val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (activated) {
                am.ringerMode = AudioManager.RINGER_MODE_SILENT
            } else {
                am.ringerMode = AudioManager.RINGER_MODE_NORMAL
            }
        }
    }

    /**
     * The full theater list, not just city names, is handed on under this key.
     */
    fun showFavTheaters() {
        val b = Bundle()
        b.putParcelableArrayList("com.garnolix.android.param.list.theaters", mTheaters)
        IntentHelper.goToFavTheaters(this, b)
    }

    fun openProducts() {
        val openProduct = Intent(this@MyAccountActivity, ProductsActivity::class.java)
        startActivity(openProduct)
    }

    fun openAbout() {
        val openAbout = Intent(this@MyAccountActivity, AboutActivity::class.java)
        startActivity(openAbout)
    }

    /**
     * The switch is set from the current ringer before its listener is attached at the end, so
     * starting in silent mode checks it without calling onCheckedChanged and without opening the
     * dialog. Every panel shares this activity as click listener and so goes through the debounce
     * in onClick.
     */
    fun initViews() {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = am.ringerMode
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            val switchCompat = findViewById<SwitchButton>(R.id.switch_cinemode)
            switchCompat.setCheckedImmediately(true)
        }
        val aboutButton = findViewById<RelativeLayout>(R.id.panel_about)
        aboutButton.setOnClickListener(this)
        val favTheatersButton = findViewById<RelativeLayout>(R.id.panel_fav_theaters)
        favTheatersButton.setOnClickListener(this)
        val reservesButton = findViewById<RelativeLayout>(R.id.panel_reserves)
        reservesButton.setOnClickListener(this)
        val productsButton = findViewById<RelativeLayout>(R.id.panel_products)
        productsButton.setOnClickListener(this)
        val profilebutton = findViewById<RelativeLayout>(R.id.panel_profile)
        profilebutton.setOnClickListener(this)
        val loginButton = findViewById<RelativeLayout>(R.id.panel_login)
        loginButton.setOnClickListener(this)
        val notificationsButton = findViewById<RelativeLayout>(R.id.panel_notifications)
        notificationsButton.setOnClickListener(this)
        val registerButton = findViewById<RelativeLayout>(R.id.panel_register)
        registerButton.setOnClickListener(this)
        val changeCityButton = findViewById<RelativeLayout>(R.id.panel_change_city)
        changeCityButton.setOnClickListener(this)
        val promotionsButton = findViewById<RelativeLayout>(R.id.panel_promotions)
        promotionsButton.setOnClickListener(this)
        val qrCode = findViewById<RelativeLayout>(R.id.panel_QRCode)
        qrCode.setOnClickListener(this)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        setToolbarTitle(getString(R.string.title_activity_elite_gold_user))
        val switchButton = findViewById<SwitchButton>(R.id.switch_cinemode)
        switchButton.setOnCheckedChangeListener(this)
    }

    /**
     * Passes the theater list to the notifications screen under a key of its own.
     */
    private fun showNotifications() {
        val intent = Intent(this@MyAccountActivity, NotificationsActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList("bundle_extra_theaters", mTheaters)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Redraws the session layout each time the screen returns, for example after profile edits or
     * a login started from the login panel.
     */
    override fun onResume() {
        super.onResume()
        checkSession()
    }

    /**
     * Switches between two layouts from stored preferences. When logged in, it fills email, full
     * name and card expiry, then lets showPromotion and showQRCode decide those panels. When
     * logged out, it hides profile, promotions and the QR panel and shows login and register.
     */
    fun checkSession() {
        val labCity = findViewById<TextView>(R.id.lab_city)
        labCity.text = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        val logged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")
        if (logged) {
            val panel_elite = findViewById<LinearLayout>(R.id.panel_elite)
            panel_elite.setVisibility(View.VISIBLE)
            val no_elite = findViewById<RelativeLayout>(R.id.panel_no_elite)
            no_elite.setVisibility(View.GONE)
            val labEmail = findViewById<TextView>(R.id.lab_email)
            labEmail.text = SharedPreferencesHelper.loadString("com.android.android.mail")
            val lab_name = findViewById<TextView>(R.id.lab_name)
            lab_name.text = getString(R.string.lab_user_logged, SharedPreferencesHelper.loadString("com.android.android.name"),
                    SharedPreferencesHelper.loadString("com.android.android.lastname"))
            val profile = findViewById<RelativeLayout>(R.id.panel_profile)
            profile.setVisibility(View.VISIBLE)
            val register = findViewById<RelativeLayout>(R.id.panel_register)
            register.setVisibility(View.GONE)
            val login = findViewById<RelativeLayout>(R.id.panel_login)
            login.setVisibility(View.GONE)
            val labExpiration = findViewById<TextView>(R.id.lab_expirationdate)
            labExpiration.text = getString(R.string.lab_card_exp, DateUtils.getDate(SharedPreferencesHelper.loadString("com.android.android.expiration")))
            showPromotion()
            showQRCode(true)
        } else {
            val profile = findViewById<RelativeLayout>(R.id.panel_profile)
            profile.setVisibility(View.GONE)
            val login = findViewById<RelativeLayout>(R.id.panel_login)
            login.setVisibility(View.VISIBLE)
            val register = findViewById<RelativeLayout>(R.id.panel_register)
            register.setVisibility(View.VISIBLE)
            val panel_elite = findViewById<LinearLayout>(R.id.panel_elite)
            panel_elite.setVisibility(View.GONE)
            val no_elite = findViewById<RelativeLayout>(R.id.panel_no_elite)
            no_elite.setVisibility(View.VISIBLE)
            val promotions = findViewById<RelativeLayout>(R.id.panel_promotions)
            promotions.setVisibility(View.GONE)
            showQRCode(false)
        }
    }

    /**
     * The promotions panel shows only when the stored value is exactly the string "true"; null or
     * any other value hides it.
     */
    private fun showPromotion() {
        if (Util.getKeyFromDatabase("shouldShowPromotionsMenuOption") == "true") {
            val promotions = findViewById<RelativeLayout>(R.id.panel_promotions)
            promotions.setVisibility(View.VISIBLE)
        } else {
            val promotions = findViewById<RelativeLayout>(R.id.panel_promotions)
            promotions.setVisibility(View.GONE)
        }
    }

    /**
     * findViewById with !! means this throws if the layout has no toolbar_title view.
     */
    fun setToolbarTitle(title: String) {
        val tv_toolbar_title = findViewById<TextView>(R.id.toolbar_title)!!
        tv_toolbar_title.text = title
    }

    fun openQRCode() {
        startActivity(Intent(this@MyAccountActivity, UserQRCodeActivity::class.java))
    }

    /**
     * When logged in, the QR panel, elite image and expiry label are shown or hidden together,
     * based on stored card flags. When logged out, all three are always hidden.
     */
    fun showQRCode(isLogged: Boolean) {
        if (isLogged) {
            val hasCard = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard")
            val isActive = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard")
            val showQRCode = hasCard && isActive
            val panel_qr = findViewById<RelativeLayout>(R.id.panel_QRCode)
            panel_qr.setVisibility(if (showQRCode) View.VISIBLE else View.GONE)
            val img_elite = findViewById<ImageView>(R.id.img_elite)
            img_elite.setVisibility(if (showQRCode) View.VISIBLE else View.GONE)
            val lab_expiration = findViewById<TextView>(R.id.lab_expirationdate)
            lab_expiration.setVisibility(if (showQRCode) View.VISIBLE else View.GONE)
        } else {
            val panel_qr = findViewById<RelativeLayout>(R.id.panel_QRCode)
            panel_qr.setVisibility(View.GONE)
            val img_elite = findViewById<ImageView>(R.id.img_elite)
            img_elite.setVisibility(View.GONE)
            val lab_expiration = findViewById<TextView>(R.id.lab_expirationdate)
            lab_expiration.setVisibility(View.GONE)
        }
    }

    /**
     * With a stored session, the user is logged in again in the background and the loading
     * indicator stays up until one of the three login callbacks dismisses it. Without a session,
     * nothing happens and no indicator is shown.
     */
    private fun processInvisibleLogin() {
        val logged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")
        if (logged) {
            showLoading(getString(R.string.updating_user_loading_message))
            mLoginHelper.doLogin(this)
        }

    }

    /**
     * Success, activation and failure all end the same way: the loading indicator is dismissed and
     * the layout is redrawn from whatever the login left in preferences.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        checkSession()
    }

    override fun onActivateUser(memberActivate: MemberActivate) {
        dismissLoading()
        checkSession()
    }

    /**
     * The failure code is not inspected, so a failed refresh still shows whatever session data is
     * stored.
     */
    override fun onLoginFailure(code: Int) {
        dismissLoading()
        checkSession()
    }

    companion object {
        /**
         * Request code for sign-up; an OK result runs processInvisibleLogin so the new account's
         * data is loaded.
         */
        const val REQUEST_CODE = 777
    }


}
