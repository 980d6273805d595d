/*
 * Shows a title-less dialog with three benefit labels, a close icon, a close label and a register
 * link that leads to sign-up. onCreateView inflates the layout, then onViewCreated clears the
 * window background and calls initViews. initViews fills the labels and wires the clicks there
 * because the synthetic view references only resolve once the layout exists. The register link is
 * hidden when the stored logged-in flag is true, so only signed-out users can start registration
 * from here.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment
import com.daltelio.cinemark.util.IntentHelper
import com.daltelio.cinemark.util.SharedPreferencesHelper
import com.daltelio.cinemark.util.Util

import kotlinx.android.synthetic.main.dialog_benefits.*

class BenefitsDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_benefits, container, false)
    }

    private fun initViews() {
        // Keys are not in label order: benefit 2 fills the reserve-online label and benefit 1
        // fills the tickets label.
        lab_reserve_online.text = Util.getHtml(Util.getKeyFromDatabase("EliteBenefit2"))
        lab_tickets.text = Util.getHtml(Util.getKeyFromDatabase("EliteBenefit1"))
        lab_gift.text = Util.getHtml(Util.getKeyFromDatabase("EliteBenefit3"))

        img_close_dialog.setOnClickListener {
            dismiss()
        }

        lab_close.setOnClickListener {
            dismiss()
        }

        lab_register_now.setOnClickListener {
            openRegister()
        }

        val isUserLogged = SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED)
        if (isUserLogged) {
            lab_register_now.visibility = View.GONE
        }
    }

    private fun openRegister() {
        val bundle = Bundle()
        bundle.putBoolean("com.cinemark.signup.usernocard", true)
        bundle.putString("com.cinemark.signup.method", getString(R.string.home_flow))
        // The dialog must be attached here, because casting a null activity throws; the dialog
        // closes only after sign-up has been started.
        IntentHelper.goToSignUp(activity as Activity, bundle)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
    }

    companion object {
        const val BENEFITS_TAG = "benefits_dialog"

        fun newInstance(): BenefitsDialog {
            return BenefitsDialog()
        }
    }

}
