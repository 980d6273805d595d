/*
 * Shows a modal Dialog that neither Back nor an outside touch can close, and calls onClickContinue
 * when the dialog goes away. That happens either by its continue button or by any other dismiss.
 * The button path removes the dismiss listener first, so each path fires the callback once.
 */
package com.daltelio.cinemark.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.daltelio.cinemark.R

class SuccessUserActivatedDialogFragment {

    companion object {
        @JvmStatic
        fun showDialog(context: Context, onClickContinue: () -> Unit) {
            val dialog = Dialog(context)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.custom_dialog_user_activated_success)
            // The button id is looked up inside this dialog's own layout,
            // R.layout.custom_dialog_user_activated_success.
            val buttonContinueDialog = dialog.findViewById<TextView>(R.id.buttonEmailContinue)
            buttonContinueDialog.setOnClickListener {
                onClickContinue()
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }

            // Runs onClickContinue when the dialog is dismissed other than by the button, which
            // clears this listener before dismissing.
            dialog.setOnDismissListener {
                onClickContinue()
            }

            dialog.show()
        }
    }

}
