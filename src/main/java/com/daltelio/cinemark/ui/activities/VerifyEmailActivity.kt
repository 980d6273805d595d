/*
 * Runs email verification for a member passed in by the caller, then optionally starts a
 * membership payment. onCreate reads the MemberActivate extra, starts a default countdown and
 * requests a code at once; a successful request restarts the countdown with the server's expiry.
 * Verify sends the typed code to verifyToken, and a valid code leads to a fresh login through
 * mLoginHelper and then the success dialog. The shared mTimerSearchLocation is only created when
 * null, so it must be cancelled and nulled before any restart; isCheckingCode blocks back and up
 * navigation while a verification is in flight.
 */
package com.daltelio.cinemark.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import com.daltelio.cinemark.R
import com.daltelio.cinemark.application.CinemarkApplication
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.MemberActivate
import com.daltelio.cinemark.domain.Theater
import com.daltelio.cinemark.domain.UserEmail
import com.daltelio.cinemark.loyalty.VerifyUserLoyalty
import com.daltelio.cinemark.module.LoginHelper
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt
import com.daltelio.cinemark.ui.dialog.SuccessFullEmailDialogFragment
import com.daltelio.cinemark.util.IntentHelper
import com.garnolix.ckc.user.domain.EmailVerifyParam
import kotlinx.android.synthetic.main.activity_verify_email.*
import java.util.Locale
import java.util.concurrent.TimeUnit

class VerifyEmailActivity : BaseActivityKt() {
    private var mTimerSearchLocation: CountDownTimer? = null

    private var hasShowPayMembership = false

    private var isCheckingCode = false

    private lateinit var services: VerifyUserLoyalty

    private lateinit var memberActivate: MemberActivate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)
        // Injection runs before retrofit is read to build services.
        CinemarkApplication.getComponent().inject(this)
        services = VerifyUserLoyalty(retrofit)

        setSupportActionBar(toolbar)
        setToolbarTitle(getString(R.string.lab_verify_my_account))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_kart)
        // initViews must run before requestNewCode, because requestNewCode reads the lateinit
        // memberActivate that initViews assigns.
        initViews()
        requestNewCode()
    }

    private fun initViews() {
        // Extras must be present: the !! here and below throw if the activity was started without
        // them, and the MEMBER extra must hold a MemberActivate parcelable.
        hasShowPayMembership = getIntent().getExtras()!!.getBoolean(SHOW_PAY_MEMBERSHIP)

        memberActivate = getIntent().getExtras()!!.getParcelable(MEMBER)!!
        labDescriptionEmail.text = getString(R.string.label_verify_description, memberActivate.email)
        textUserName.text = getString(R.string.label_verify_name, memberActivate.name)

        // Starts the default five-minute countdown straight away; a successful code request later
        // replaces it with the server's expiry.
        showCountDowTimer()
        btnVerify.setOnClickListener {
            // Set before checkCode so the back guard applies at once; the verify callback or the
            // empty-input branch clears it again.
            isCheckingCode = true
            txtError.visibility = View.GONE
            checkCode()
        }
        labSendCode.setOnClickListener {
            requestNewCode()
        }
    }


    private fun inflaterHelpEmail() {
        labBoliviaEmail.setText(R.string.label_verify_email_support)
    }

    private fun requestNewCode() {
        showLoading(getString(R.string.label_verify_new_code))
        // expiryTime is passed on to showCountDowTimer; a value of 0 or less falls back to five
        // minutes there.
        services.requestToken(UserEmail("CO", memberActivate.email)) { success, expiryTime: Long ->
            run {
                dismissLoading()
                if (success) {
                    baseContext?.let { Toast.makeText(it, R.string.label_send_code, Toast.LENGTH_SHORT).show() }
                    // The old timer has to be cancelled and nulled first, otherwise
                    // startCountDownTimer sees a non-null timer and keeps the old countdown.
                    removeTimerLab()
                    showCountDowTimer(expiryTime)
                } else
                    baseContext?.let { Toast.makeText(it, R.string.error_msg_general_error, Toast.LENGTH_SHORT).show() }
            }
        }
    }


    private fun removeTimerLab() {
        labTimerExpires.visibility = View.GONE
        mTimerSearchLocation?.cancel()
        mTimerSearchLocation = null
    }


    private fun checkCode() {
        val code = inputCode.text
        if (code != null) {
            if (code.isNotEmpty()) {
                showLoading(getString(R.string.label_verify_loading))
                // Disabled until the verifyToken callback runs, so repeated taps cannot send
                // duplicate requests.
                btnVerify.isEnabled = false
                val param = EmailVerifyParam(code.toString().toLong(), memberActivate.email, memberActivate.memberId)
                services.verifyToken(param) {
                    isCheckingCode = false
                    btnVerify.isEnabled = true
                    dismissLoading()
                    if (it) {
                        // A valid code triggers a fresh login, presumably so the session picks up
                        // the verified state.
                        updateUser()
                    } else
                        baseContext?.let { Toast.makeText(it, R.string.error_msg_token, Toast.LENGTH_SHORT).show() }
                }
            } else {
                isCheckingCode = false
                inputCode.error = resources.getString(R.string.input_required)
            }
        }
    }

    private fun updateUser() {
        showLoading(getString(R.string.updating_user_loading_message))
        // All three listener outcomes, whether success, activation or failure with any code,
        // dismiss the loading view and show the same success dialog.
        mLoginHelper.doLogin(object : LoginHelper.DoLoginListener {
            override fun onLoginSuccess() {
                dismissLoading()
                showMessageSuccessful()
            }

            override fun onActivateUser(memberActivate: MemberActivate) {
                dismissLoading()
                showMessageSuccessful()
            }

            override fun onLoginFailure(code: Int) {
                dismissLoading()
                showMessageSuccessful()
            }
        }, null)
    }

    private fun showMessageSuccessful() {
        SuccessFullEmailDialogFragment.showDialog(this) { resultOk() }
        // Called right after the dialog is shown, not when it is closed, so the payment screen can
        // open on top of it.
        continueWithPayMemberShip()
    }

    private fun continueWithPayMemberShip() {
        // Goes ahead only when the key is present and set to true; it reads the intent again
        // instead of using hasShowPayMembership.
        if (intent?.extras!!.containsKey(SHOW_PAY_MEMBERSHIP)) if (intent?.extras!!.getBoolean(SHOW_PAY_MEMBERSHIP)) {
            payGolfMembership()
        }
    }

    private fun payGolfMembership() {
        // Builds a purchase with no concession items and an empty Theater, marked as a non-guest
        // membership activation.
        var concessionPurchase = ConcessionPurchase()
        concessionPurchase.isGuestUser = false
        concessionPurchase.concessionsToPay = ArrayList()
        concessionPurchase.activateMembership = true
        concessionPurchase.mTheaterSelected = Theater()
        val bundle = Bundle()
        bundle.putParcelable("concession.to.pay", concessionPurchase)
        bundle.putParcelableArrayList("concession.list", ArrayList())
        bundle.putBoolean("concession.loyalty.card.item", true)
        IntentHelper.goToPayConcessions(this, bundle)
    }


    private fun resultOk() {
        setResult(RESULT_OK, Intent())
        // RESULT_OK is set before finish so the caller receives it; isFirstIntent is also set on
        // the shared login helper.
        mLoginHelper.isFirstIntent = true
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar close icon through the same isCheckingCode guard as the back key.
        onBackPressed()
        return true
    }

    private fun showCountDowTimer(expiryTime: Long = 0L) {
        labTimerExpires.visibility = View.VISIBLE
        startCountDownTimer(expiryTime)
    }

    private fun startCountDownTimer(expiryTime: Long = 0L) {
        // expiryTime is read as minutes. For example, 3 gives 180000 ms, and 0 or any negative
        // value gives 300000 ms (five minutes). The timer ticks once per second.
        val milliseconds = if (expiryTime > 0L) expiryTime * 60000 else 300000L
        if (mTimerSearchLocation == null) {
            mTimerSearchLocation = object : CountDownTimer(milliseconds, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    setTextTimer(millisUntilFinished)
                }

                override fun onFinish() {
                    labTimerExpires.text = getText(R.string.label_verify_expired_time)

                }
            }.start()
        }
    }

    internal fun setTextTimer(millisUntilFinished: Long) {
        // Splits the remaining time into whole minutes and leftover seconds. For example, 125000
        // ms gives 2 minutes and 125 − 120 = 5 seconds.
        labTimerExpires.text = String.format(Locale.getDefault(),
                getString(R.string.label_verify_timer),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        )
    }

    fun setToolbarTitle(title: String) {
        toolbar_title.text = title
    }

    override fun onBackPressed() {
        // While a verification is running, back is swallowed so the activity stays open until the
        // callback has reset the state.
        if (!isCheckingCode) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelled here so onTick and onFinish stop writing to the views after the activity is
        // destroyed.
        mTimerSearchLocation?.cancel()
        mTimerSearchLocation = null
        super.onDestroy()
    }


    companion object {
        /**
         * Key for a MemberActivate parcelable that is required on every start.
         */
        const val REQUEST_CODE = 333

        const val MEMBER = "key_member"

        /**
         * Optional boolean extra; when true, a successful verification also opens the concession
         * payment flow.
         */
        const val SHOW_PAY_MEMBERSHIP = "showPayMembership"


    }

}
