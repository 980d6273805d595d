/*
 * Shows a message dialog with a single neutral button whose click is reported to a listener
 * together with the dialog's id. newInstance packs all text and a has-target flag into the
 * arguments. onViewCreated reads them back, fills the message and button labels, and resolves the
 * listener when the button is clicked. Back, outside touch and cancel are all blocked.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.daltelio.cinemark.R;

public class CinemarkAlertDialogFragment extends DialogFragment {

    public static final String TAG = "dialog_fragment_cinemark";
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";
    private static final String ARG_HASTARGET = "target";

    public static CinemarkAlertDialogFragment newInstance(Fragment targetFragment, int id, String title, String message, String positiveButton, String negativeButton, String neutralButton) {
        CinemarkAlertDialogFragment frag = new CinemarkAlertDialogFragment();
        Bundle args = new Bundle();
        // Only whether a target exists is stored, because setTargetFragment keeps the target
        // itself. A null target is allowed and sends the click to the host activity instead.
        args.putBoolean(ARG_HASTARGET, targetFragment != null);
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        args.putString(ARG_NEUTRAL, neutralButton);
        frag.setArguments(args);
        frag.setTargetFragment(targetFragment, 0);
        return frag;
    }

    public static CinemarkAlertDialogFragment newInstance(Fragment targetFragment, String message, String neutralButton) {
        // Short form for a message plus a neutral button: id 0, with null title, positive and
        // negative labels.
        return newInstance(targetFragment, 0, null, message, null, null, neutralButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_cinemark, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // not calling super keeps the back key from closing the dialog
                return;
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            boolean hasTarget = getArguments().getBoolean(ARG_HASTARGET);
            final int id = getArguments().getInt(ARG_ID);

            String message = getArguments().getString(ARG_MESSAGE);
            String neutral = getArguments().getString(ARG_NEUTRAL);

            TextView messageText = (TextView) view.findViewById(R.id.lab_message);
            TextView neutralText = (TextView) view.findViewById(R.id.lab_neutral);

            // A null message or button label leaves whatever text the layout already has.
            if(message != null){
                messageText.setText(message);
            }
            if(neutral != null){
                neutralText.setText(neutral);
            }

            neutralText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CinemarkAlertDialogFragmentListener listener = null;
                    try {
                        // With a target fragment the listener is that fragment, otherwise it is
                        // the host activity. If that object does not implement the interface, the
                        // cast fails, the exception is swallowed and no callback is made, but the
                        // dialog still closes.
                        listener = hasTarget ? (CinemarkAlertDialogFragmentListener)getTargetFragment() : (CinemarkAlertDialogFragmentListener)getActivity();
                    } catch (ClassCastException ignored) {}

                    if (listener != null) {
                        listener.onNeutralClick(id);
                        dismiss();
                    }
                    dismiss();
                }
            });

            // Together with the onBackPressed override, these calls leave the neutral label as the
            // only view in this class that closes the dialog.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * This class calls only onNeutralClick. The id passed back is the one given to newInstance,
     * which lets one listener tell several dialogs apart.
     */
    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int id);
        void onNegativeClick(int id);
        void onNeutralClick(int id);
    }
}
