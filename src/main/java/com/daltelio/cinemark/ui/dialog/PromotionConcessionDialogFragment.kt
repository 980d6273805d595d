/*
 * Shows a promoted concession's description, image and a message in a dialog that the user can
 * only leave through the continue label. newInstance sets both lateinit fields. onViewCreated
 * makes the window transparent and blocks cancelling by outside touch or back press. It then fills
 * the views only when both fields are set.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.daltelio.cinemark.R
import com.daltelio.cinemark.domain.Concession
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.dialog_promotion_concession.*

class PromotionConcessionDialogFragment : DialogFragment() {

    // Both are set by newInstance. A dialog recreated by the system has neither and closes itself
    // before loadViews.
    lateinit var promotionConcession: Concession
    lateinit var messagePromotion: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog from being dismissed by the user
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_promotion_concession, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Reading an unset lateinit property throws, so the isInitialized checks and the early
        // return keep loadViews from running on a recreated instance.
        if (!::promotionConcession.isInitialized || !::messagePromotion.isInitialized) {
            dismiss()
            return
        }
        loadViews()
    }

    private fun loadViews() {
        txtNameItem.text = promotionConcession.description
        // Glide loads the picture from picUrl into the image view asynchronously; context!! needs
        // the fragment to be attached.
        Glide.with(context!!).load(promotionConcession.picUrl).into(imgPromoItem)
        txtMsgPromotion.text = messagePromotion

        lab_continue_promotion.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        val TAG = "PromotionConcessionDialogFragment"

        /**
         * Use this instead of the constructor, because only here are both fields assigned before
         * the dialog is shown.
         */
        fun newInstance(promotionItem: Concession, msg: String): PromotionConcessionDialogFragment {
            val promotionConcessionDialogFragment = PromotionConcessionDialogFragment()
            promotionConcessionDialogFragment.promotionConcession = promotionItem
            promotionConcessionDialogFragment.messagePromotion = msg
            return promotionConcessionDialogFragment
        }
    }
}
