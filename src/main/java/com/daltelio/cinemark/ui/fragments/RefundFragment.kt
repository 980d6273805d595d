/*
 * Displays a read-only summary of one refund passed in as a Parcelable argument. newInstance
 * stores the refund under PARAM_REFUND, onCreate reads it back, and onViewCreated fills the fields
 * and maps the state code to a localized label. Each field's key listener is then removed so it
 * cannot be edited. The finish button starts HomeActivity.
 */
package com.daltelio.cinemark.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Refund
import com.daltelio.cinemark.ui.activities.HomeActivity
import com.daltelio.cinemark.ui.fragments.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_refund.*

class RefundFragment : BaseFragment() {
    internal var refund: Refund? = null
    private fun loadViews() {
        if (refund != null) {
            editAnswer.setText(getString(R.string.refund_lab_txt_answer))
            editCodeTransaction.setText(refund!!.codeTransaction)
            // "PENDING" and "APPROVED" get their own labels; any other value, including null,
            // shows the error label.
            editState.setText(when(refund!!.state) {
                "PENDING" -> getString(R.string.refund_text_state_pending)
                "APPROVED" -> getString(R.string.refund_text_state_approved)
                else -> getString(R.string.refund_text_state_error)
            })
            editTransactionDate.setText(refund!!.dateTransaction)
            editTheater.setText(refund!!.theater)
            editValue.setText(refund!!.value)
        }
        // Key listeners are cleared even when refund is null, so empty fields also stay
        // uneditable.
        editAnswer.keyListener = null
        editCodeTransaction.keyListener = null
        editState.keyListener = null
        editTransactionDate.keyListener = null
        editTheater.keyListener = null
        editValue.keyListener = null

        buttonFinish.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or the key is missing; loadViews then leaves the fields
        // empty.
        refund = arguments?.getParcelable(PARAM_REFUND)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_refund, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadViews()
    }

    companion object {
        const val PARAM_REFUND = "key_refund"
        const val PURCHASE_FLOW_ERROR = "502"
        fun newInstance(refund: Refund?): RefundFragment {
            val referralRoadLicense = RefundFragment()
            val args = Bundle()
            args.putParcelable(PARAM_REFUND, refund)
            referralRoadLicense.arguments = args
            return referralRoadLicense
        }
    }
}
