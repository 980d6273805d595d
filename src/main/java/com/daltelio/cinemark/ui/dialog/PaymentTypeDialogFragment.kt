/*
 * Asks the user to pick card or PSE payment and hands the choice back to the fragment that opened
 * it. newInstance stores the caller's name and whether PSE is offered. On confirm, that name
 * decides which target fragment type gets loadForm with one of the two payment constants, and then
 * the dialog closes. The checkboxes' listeners keep the two boxes mutually exclusive, and the
 * confirm label stays disabled until one of them changes. Back presses and outside touches cannot
 * cancel the dialog, so confirming is the only way out.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.fragments.PayConcessionsFragment
import com.daltelio.cinemark.ui.fragments.PurchaseConfirmFragment

import kotlinx.android.synthetic.main.dialog_payment_type.*

class PaymentTypeDialogFragment : DialogFragment() {

    var isAvailablePSE: Boolean = true
    var fragmentFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
        // A dialog the system recreates has neither field, and the fragment that asks for the
        // payment type shows a new one when it makes its view again, so this one closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog from being dismissed by the user
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_payment_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        loadViews()
    }

    private fun loadViews() {
        // The listeners are set before the no-PSE block below, so that block's programmatic check
        // of the card box fires the card listener and enables confirm without a tap.
        lab_confirm_payment_method.isEnabled = false
        chk_credit_card.setOnCheckedChangeListener { _, isChecked ->
            chk_pse.isChecked = !isChecked
            lab_confirm_payment_method.isEnabled = true
        }

        chk_pse.setOnCheckedChangeListener { _, isChecked ->
            chk_credit_card.isChecked = !isChecked
            lab_confirm_payment_method.isEnabled = true
        }

        // With PSE off, both boxes are locked with the card box checked, so the user can only
        // confirm card payment.
        if (!isAvailablePSE) {
            chk_pse.isChecked = false
            chk_pse.isClickable = false
            txt_disable_pse.visibility = View.VISIBLE
            card_view_pse.setCardBackgroundColor(ContextCompat.getColor(activity!!.applicationContext, R.color.pse_card_disable))
            card_view_pse.cardElevation = 0.0f
            chk_credit_card.isChecked = true
            chk_credit_card.isClickable = false
        }

        lab_confirm_payment_method.setOnClickListener {
            // Any other fragmentFrom, including the default empty string, calls nothing and only
            // closes the dialog. A target fragment of a different type makes the cast throw.
            when (fragmentFrom) {
                "PurchaseConfirmFragment" -> {
                    val fragmentPurchaseConfirm = targetFragment as PurchaseConfirmFragment
                    if (isAvailablePSE) {
                        fragmentPurchaseConfirm.loadForm(if (chk_pse.isChecked) PAYMENT_PSE else PAYMENT_CARD_CREDIT)
                    } else {
                        fragmentPurchaseConfirm.loadForm(PAYMENT_CARD_CREDIT)
                    }

                }
                "PayConcessionsFragment" -> {
                    val fragmentPurchaseConcession = targetFragment as PayConcessionsFragment
                    if (isAvailablePSE) {
                        fragmentPurchaseConcession.loadForm(if (chk_pse.isChecked) PAYMENT_PSE else PAYMENT_CARD_CREDIT)
                    } else {
                        fragmentPurchaseConcession.loadForm(PAYMENT_CARD_CREDIT)
                    }
                }
            }
            dismiss()
        }
    }

    companion object {

        const val PAYMENT_PSE = "payment_pse"
        const val PAYMENT_CARD_CREDIT = "payment_card"

        val TAG = "PaymentTypeDialogFragment"

        fun newInstance(fragmentFrom: String, isAvailablePSE: Boolean): PaymentTypeDialogFragment {
            val paymentTypeDialogFragment = PaymentTypeDialogFragment()
            paymentTypeDialogFragment.isAvailablePSE = isAvailablePSE
            paymentTypeDialogFragment.fragmentFrom = fragmentFrom
            return paymentTypeDialogFragment
        }
    }
}
