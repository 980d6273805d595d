/*
 * Runs a ten-minute concession payment session. On create it starts a countdown and puts a payment
 * fragment, built from the intent extras, into the pay panel; a refund fragment can later replace
 * it under the same tag. Each tick updates an mm:ss label and may raise a warning dialog, and the
 * finish raises a closing dialog. When the activity is hidden, both dialogs wait on flags until
 * onResume. A purchase state, set from outside through public setters, decides whether the closing
 * dialog may appear at all.
 */
package com.daltelio.cinemark.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.domain.Refund
import com.daltelio.cinemark.payu.domain.PaymentUrl
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity
import com.daltelio.cinemark.ui.dialog.CloseTimerDialogFragment
import com.daltelio.cinemark.ui.dialog.CommonDialogFragment
import com.daltelio.cinemark.ui.dialog.TimerDialogFragment
import com.daltelio.cinemark.ui.fragments.PayConcessionsFragment
import com.daltelio.cinemark.ui.fragments.RefundFragment
import com.daltelio.cinemark.ui.views.TextView
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Needed for the unchecked cast of the CONCESSION_LIST extra to ArrayList<Concession> in onCreate.
 */
@Suppress("UNCHECKED_CAST")
class PayConcessionsActivity : NewBaseActivity(), CloseTimerDialogFragment.onFinishPresed,
    TimerDialogFragment.onFinishPresed {

    /**
     * Only UNASSIGNED lets showCloseTime show its dialog, and every call to showCloseTime then
     * moves the state to TIME_OUT.
     */
    private var purchaseState: PurchaseStates = PurchaseStates.UNASSIGNED
    private var finishedTimer: Boolean = false
    /**
     * Copied from the IS_LOYALTY_CARD_ITEM extra; when true, confirming the back dialog restarts
     * from the splash screen instead of just finishing.
     */
    private var sendToHome = false
    /**
     * Set when the timer ends while the activity is hidden. onResume does not clear it, but the
     * TIME_OUT state stops a second dialog.
     */
    private var showCloseTimer = false
    private var showTimer = false
    /**
     * Cleared by onClose, so a dismissed warning is not raised again.
     */
    private var showDialog = true
    private var mTimerSearchLocation: CountDownTimer? = null

    override fun getLayoutResource(): Int = R.layout.pay_concessions_activity

    override fun displayHomeAsUp(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle = getString(R.string.title_payment)

        startCountDownTimer()
        // The activity must be started with extras, since every access uses !!. Without
        // CONCESSION_TO_PAY no fragment is loaded.
        if (this.intent.extras!!.containsKey(PayConcessionsActivity.CONCESSION_TO_PAY)) {
            val concessionToPay =
                intent.extras!!.getParcelable(CONCESSION_TO_PAY) as ConcessionPurchase?
            if (this.intent.extras!!.containsKey(CONCESSION_LIST))
                // When a list is passed separately, it replaces the concessions carried by the
                // parcelable purchase.
                concessionToPay!!.concessionsToPay =
                    intent.extras!!.get(CONCESSION_LIST)
                        as ArrayList<Concession>
            // When the key is absent, the result is false and sendToHome keeps its false default.
            val isLoyaltyCardItem = if (this.intent.extras!!.containsKey(IS_LOYALTY_CARD_ITEM)) {
                sendToHome = intent.extras!!.getBoolean(IS_LOYALTY_CARD_ITEM)
                intent.extras!!.getBoolean(IS_LOYALTY_CARD_ITEM)
            }else
                false
            val payTransactionFragment =
                PayConcessionsFragment.newInstance(concessionToPay!!,isLoyaltyCardItem)
            // commitAllowingStateLoss keeps the commit from throwing if the state has already been
            // saved.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.panel_pay,
                    payTransactionFragment as Fragment,
                    "PayConcessionsFragment"
                )
                .commitAllowingStateLoss()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code RESULT_CANCELED_CONCESSIONS is handled here. Every other code is passed to whichever fragment holds
        // the "PayConcessionsFragment" tag.
        if (resultCode == PaymentDetailActivity.RESULT_CANCELED_CONCESSIONS) {
            if (data != null && data.extras != null) {
                // The dialog is only skipped when the transaction is neither marked approved nor
                // in the "APPROVED" state; otherwise the activity finishes.
                var payUResponse = data.extras!!.getSerializable("payment_url") as PaymentUrl?
                if (!payUResponse!!.isApprovedTransaction && payUResponse.lapTransactionState != "APPROVED")
                    finish()
            }
        } else {
            val payConcessionsFragment =
                supportFragmentManager.findFragmentByTag("PayConcessionsFragment")
            payConcessionsFragment?.onActivityResult(requestCode, resultCode, data)
        }

    }

    fun onReportRefundPayment(refund: Refund) {
        // Reuses the "PayConcessionsFragment" tag so that onActivityResult forwarding reaches the
        // refund screen.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.panel_pay,
                RefundFragment.newInstance(refund) as Fragment,
                "PayConcessionsFragment"
            )
            .commitAllowingStateLoss()
    }

    /**
     * Every back press asks for confirmation first; nothing happens if the user does not continue.
     */
    override fun onBackPressed() {
        CommonDialogFragment.newInstance(
            getString(R.string.msg_cancel_payment),
            getString(R.string.lab_cancel_purchase),
            object : CommonDialogFragment.onContinuePressed {
                override fun onContinueClickPressed() {
                    if (sendToHome)
                        goToHome()
                    else
                        finish()
                }
            }).show(supportFragmentManager, "dialog_fragment")
    }

    private fun goToHome() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        // Clearing the task makes the splash screen the only activity left.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }


    private fun startCountDownTimer() {
        // The guard keeps one timer per activity instance.
        if (mTimerSearchLocation == null) {
            // 600000 ms is ten minutes, ticking once per second.
            mTimerSearchLocation = object : CountDownTimer(600000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val timerDialog =
                        supportFragmentManager.findFragmentByTag("timer_dialog_fragment")
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    val tooEarly = TimeUnit.MILLISECONDS.toSeconds(180000L)
                    // For example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as
                    // "02:05".
                    findViewById<TextView>(R.id.lab_timer).text = String.format(
                        Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    )
                    // Warn the user once when three minutes are left, unless the warning was dismissed
                    if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + 1 == TimeUnit.MILLISECONDS.toMinutes(
                            180000L
                        ) && timerDialog == null && showDialog
                    )
                        if (activityIsVisible)
                            showDialog()
                        else
                            showTimer = true
                }

                override fun onFinish() {
                    // Set before the visibility check so that isFinishedTimer and showCloseTime
                    // see the expiry in both paths.
                    finishedTimer = true
                    if (activityIsVisible)
                        showCloseTime()
                    else
                        showCloseTimer = true
                }
            }.start()
        }
    }

    fun showCloseTime() {
        // No dialog is shown while a purchase is PROCESSING, yet the state still becomes TIME_OUT.
        if (purchaseState == PurchaseStates.UNASSIGNED && finishedTimer)
            CloseTimerDialogFragment.newInstance(this)
                .show(supportFragmentManager, "timer_dialog_fragment")
        purchaseState = PurchaseStates.TIME_OUT
    }

    private fun showDialog() {
        TimerDialogFragment.newInstance(this)
            .show(supportFragmentManager, "timer_dialog_fragment")
    }

    fun setStatePurchaseProcessing() {
        purchaseState = PurchaseStates.PROCESSING
    }

    fun setStatePurchaseUnassigned() {
        purchaseState = PurchaseStates.UNASSIGNED
    }

    /**
     * Lets hosted fragments learn that the session expired.
     */
    fun isFinishedTimer(): Boolean = finishedTimer

    override fun onResume() {
        super.onResume()
        if (showCloseTimer)
            showCloseTime()
        if (showTimer) {
            // Cleared before showing, so each deferred warning appears only once.
            showTimer = false
            showDialog()
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks from touching views after the activity is destroyed.
        mTimerSearchLocation?.cancel()
        super.onDestroy()
    }

    override fun finishTimer() {
        finish()
    }

    override fun onClose() {
        showDialog = false
    }

    override fun finishActivity() {
        finish()
    }

    private enum class PurchaseStates {
        UNASSIGNED,
        PROCESSING,
        TIME_OUT
    }

    companion object {
        const val CONCESSION_TO_PAY = "concession.to.pay"
        const val CONCESSION_LIST = "concession.list"
        const val IS_LOYALTY_CARD_ITEM = "concession.loyalty.card.item"

    }
}
