/*
 * Builds a standard alert dialog with an optional title, message and two buttons. It reports the
 * user's choice to a listener together with the actionId given at creation, so one listener can
 * tell several dialogs apart. All texts and the id go into the arguments bundle, which the
 * fragment manager keeps across recreation, and onCreateDialog reads them back from there. The
 * listener passed in is a plain field. When it is null, onCreateDialog looks for one in the parent
 * fragment, then in the activity.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Passed back unchanged to onConfirmDialog. It stays 0 when no arguments are present.
     */
    int actionId;
    String title;
    String message;
    String positiveButtonText;
    String negativeButtonText;


    public interface OnConfirmDialogListener {
        void onConfirmDialog(final int actionId);
        void onCancelDialog();
    }

    /**
     * Null until set by newInstance or found in onCreateDialog. Both button handlers check for
     * null.
     */
    OnConfirmDialogListener onConfirmDialogListener;

    private static final String ARG_ACTION_ID = "actionId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String ARG_NEGATIVE_BUTTON_TEXT = "negativeButtonText";



    /**
     * Fields are set directly and also stored in the arguments. On first creation onCreateDialog's
     * read gives the same values, and after recreation it restores them.
     */
    public static ConfirmDialogFragment newInstance(int actionId, String title, String message, String positiveButtonText, String negativeButtonText, OnConfirmDialogListener onConfirmDialogListener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.actionId = actionId;
        fragment.title = title;
        fragment.message = message;
        fragment.positiveButtonText = positiveButtonText;
        fragment.negativeButtonText = negativeButtonText;
        fragment.onConfirmDialogListener = onConfirmDialogListener;

        Bundle args = new Bundle();
        args.putInt(ARG_ACTION_ID, actionId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putString(ARG_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments are absent only when the fragment was built without newInstance; the fields
        // then keep their defaults.
        if (args != null) {
            this.actionId = args.getInt(ARG_ACTION_ID);
            this.title = args.getString(ARG_TITLE);
            this.message = args.getString(ARG_MESSAGE);
            this.positiveButtonText = args.getString(ARG_POSITIVE_BUTTON_TEXT);
            this.negativeButtonText = args.getString(ARG_NEGATIVE_BUTTON_TEXT);
        }

        // A listener passed directly wins. Otherwise the parent fragment is preferred over the
        // activity.
        if (this.onConfirmDialogListener == null) {
            if (getParentFragment() instanceof OnConfirmDialogListener) {
                this.onConfirmDialogListener = (OnConfirmDialogListener) getParentFragment();
            } else if (getActivity() instanceof OnConfirmDialogListener) {
                this.onConfirmDialogListener = (OnConfirmDialogListener) getActivity();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (this.title != null) {
            builder.setTitle(this.title);
        }

        if (this.message != null) {
            builder.setMessage(this.message);
        }

        // A null text omits that button, so with both texts null the dialog shows no buttons.
        if (this.positiveButtonText != null) {
            builder.setPositiveButton(this.positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onConfirmDialogListener != null) {
                        onConfirmDialogListener.onConfirmDialog(actionId);
                    }
                    dismiss();
                }
            });
        }

        // Closing the dialog by back or an outside touch calls neither listener method, since only
        // the button handlers call them.
        if (this.negativeButtonText != null) {
            builder.setNegativeButton(this.negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onConfirmDialogListener != null) {
                        onConfirmDialogListener.onCancelDialog();
                    }
                    dismiss();
                }
            });
        }


        return builder.create();
    }
}
