/*
 * Shows a plain Dialog built from a layout, with Back cancelling disabled, so only its continue
 * button closes it; the button runs onClickContinue before dismissing. The class is used only
 * through its static showDialog.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.daltelio.cinemark.R

class SuccessFullEmailDialogFragment {

    companion object {
        @JvmStatic
        fun showDialog(context: Context, onClickContinue: () -> Unit) {
            val dialog = Dialog(context)
            // setCancelable(false) keeps the Back key from cancelling the dialog.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_dialog_email_successful)
            val buttonContinueDialog = dialog.findViewById<TextView>(R.id.buttonEmailContinue)
            buttonContinueDialog.setOnClickListener {
                onClickContinue()
                dialog.dismiss()
            }

            dialog.show()
        }
    }

}
