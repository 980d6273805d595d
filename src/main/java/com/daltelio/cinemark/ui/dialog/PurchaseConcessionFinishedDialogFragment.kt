/*
 * Shows the result of a finished concession purchase in a centered dialog: a QR image of the
 * purchase's vistaBookingId, that same id as text, and a theater name. newInstance puts the
 * purchase straight into a field rather than into arguments. onViewCreated then calls initViews,
 * which reads that field, so the purchase must be set before the view is created. A fragment
 * recreated by the system starts with the field null. onResume resizes the window every time the
 * dialog comes back to the foreground.
 */
package com.daltelio.cinemark.ui.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.daltelio.cinemark.R
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment
import com.daltelio.cinemark.domain.ConcessionPurchase
import com.daltelio.cinemark.util.QRCodeEncoder
import com.google.zxing.BarcodeFormat
import kotlinx.android.synthetic.main.fragment_purchase_concession_finished_dialog.view.*

class PurchaseConcessionFinishedDialogFragment : BaseDialogFragment() {

    // region Variables
    companion object {
        fun newInstance(purchase: ConcessionPurchase):PurchaseConcessionFinishedDialogFragment{
            return PurchaseConcessionFinishedDialogFragment().apply {
                // Only this field holds the purchase; nothing copies it into a Bundle.
                this.mConcessionPurchase = purchase
            }
        }
    }
    var mConcessionPurchase: ConcessionPurchase? = null
    // endregion

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_concession_finished_dialog, container, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the title bar, and R.style.Dialog supplies the window theme.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)

    }
    override fun onResume() {
        super.onResume()
        dialog?.window!!.apply {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            // The width is 80% of the display width, so a 1080 px wide display gives 864 px; the
            // height wraps the content.
            setLayout((size.x*0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // Clearing the window background leaves only the layout's own background drawn.
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()
    }
    // endregion

    // region Inits
    fun initViews() {
        // run makes the purchase the receiver, so vistaBookingId resolves on it; a null purchase
        // leaves every view unset and the close label without a listener.
        mConcessionPurchase?.run {
            // QRCodeEncoder turns vistaBookingId into a bitmap in the QR_CODE format, and the
            // bitmap goes into the image view.
            requireView().img_qr_concession.setImageBitmap(
                QRCodeEncoder(
                    vistaBookingId,
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(),
                    300).encodeAsBitmap())
            requireView().lab_theater_concession_purchase.text = mTheaterSelected?.name
            requireView().lab_close_dialog.setOnClickListener {
                dismiss()
            }
            requireView().lab_id_purchase_concession.text = vistaBookingId
        }
    }
    // endregion

}
