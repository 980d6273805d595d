/*
 * Shows a picture for one seat type. The type string is passed through fragment arguments, so it
 * survives recreation. onCreate reads the string back, and onViewCreated compares it with the
 * string forms of four FilmsFormats.SeatsType constants to choose a drawable, which Picasso then
 * loads. The DBOX case also shakes the format panel and vibrates the device. onResume sizes the
 * window as a fixed fraction of the display.
 */
package com.daltelio.cinemark.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.daltelio.cinemark.R
import com.daltelio.cinemark.util.FilmsFormats
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.seat_dialog_fragment.view.*

class SeatDetailDialogFragment : DialogFragment() {

    // region Variables
    private var mSeatType: String? = null
    // endregion

    companion object {

        /**
         * Bundle key that newInstance writes and onCreate reads.
         */
        private const val PARAM_SEAT_TYPE = "PARAM.SEAT.TYPE"

        fun newInstance(type: String): SeatDetailDialogFragment {
            val bundle = Bundle()
            bundle.putString(PARAM_SEAT_TYPE, type)
            val dialog = SeatDetailDialogFragment()
            dialog.arguments = bundle
            return dialog
        }

    }

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seat_dialog_fragment, container, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without newInstance.
        arguments!!.run {
            mSeatType = getString(PARAM_SEAT_TYPE)
        }
        setStyle(STYLE_NO_TITLE, 0)
    }
    override fun onResume() {
        super.onResume()
        val dialog = dialog!!
        dialog.window!!.apply {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            // The size is 90% of the display width by 65% of its height, so 1080x1920 gives
            // 972x1248.
            setLayout((size.x * 0.9).toInt(), (size.y * 0.65).toInt())
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().lab_continue_seat.setOnClickListener {
            dismiss()
        }
        requireView().img_close_layout_seat.setOnClickListener {
            dismiss()
        }
        // seatPic stays 0 when mSeatType matches none of the four branches.
        var seatPic = 0
        when{
            mSeatType == FilmsFormats.SeatsType.GENERAL.toString() -> seatPic = R.drawable.ic_popup_general
            mSeatType == FilmsFormats.SeatsType.BISTRO.toString() -> seatPic = R.drawable.ic_popup_bistro
            mSeatType == FilmsFormats.SeatsType.DBOX.toString() -> {
                // Vibrator pattern: start after 0 ms, vibrate for 500 ms, then pause 500 ms; a
                // repeat index of -1 plays it once.
                val timings = longArrayOf(0, 500, 500)
                // The keyframes swing the panel sideways with a shrinking amplitude of 50, 30 and
                // 12, over 1000 ms, and end at 0 so the panel comes back to its resting place.
                val objectAnimator = ObjectAnimator.ofFloat(requireView().panel_format,
                    "translationX",
                    0f, 50f, -50f, 50f, -50f, 30f, -30f, 12f, -12f, 0f)
                objectAnimator.duration = 1000
                objectAnimator.start()
                val v = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(timings, -1)
                seatPic = R.drawable.ic_popup_newdbox
            }
            mSeatType == FilmsFormats.SeatsType.PREMIER.toString() -> seatPic = R.drawable.ic_popup_premier
        }
        Picasso.get()
                .load(seatPic)
                        .into(requireView().img_seat_type)
    }
    // endregion

}
