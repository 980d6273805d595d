/*
 * A variant of the alert dialog that can pick a small or large layout, render its message as HTML,
 * draw a card image above the message and close from an optional close icon. The arguments written
 * by newInstance drive onCreateView, which picks and binds the layout. They also drive
 * onViewCreated, which fills the text and resolves the neutral-click listener.
 */
package com.daltelio.cinemark.ui.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.util.Util;

public class CinemarkAlertDialogFragmentLarge extends DialogFragment {

    public static final String TAG = "dialog_fragment_cinemark";
    /**
     * TYPE_SMALL selects the small layout shared with CinemarkAlertDialogFragment; TYPE_LARGE and
     * any other value select the large one.
     */
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_LARGE = 2;
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";
    private static final String ARG_HASTARGET = "target";
    private static final String ARG_TYPE = "type";
    private static final String ARG_IS_AMEX = "amex";
    private static final String ARG_ISHTML = "HTML";

    public static CinemarkAlertDialogFragmentLarge newInstance(boolean drawAmex, Fragment targetFragment,
                                                               boolean isHTML, int id, String title,
                                                               String message, String positiveButton,
                                                               String negativeButton, String neutralButton,
                                                               int type) {
        CinemarkAlertDialogFragmentLarge frag = new CinemarkAlertDialogFragmentLarge();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HASTARGET, targetFragment != null);
        args.putBoolean(ARG_IS_AMEX, drawAmex);
        args.putBoolean(ARG_ISHTML, isHTML);
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        args.putString(ARG_NEUTRAL, neutralButton);
        args.putInt(ARG_TYPE, type);
        frag.setArguments(args);
        frag.setTargetFragment(targetFragment, 0);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme for this style, unlike CinemarkAlertDialogFragment,
        // which passes R.style.Dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Only an exact TYPE_SMALL picks the small layout. For example, type 2 and an unset type
        // of 0 both inflate custom_dialog_cinemark_large.
        if (getArguments().getInt(ARG_TYPE) == TYPE_SMALL) {
            view = inflater.inflate(R.layout.custom_dialog_cinemark, container, false);
        } else {
            view = inflater.inflate(R.layout.custom_dialog_cinemark_large, container, false);
        }

        // Binding wires the close icon of whichever layout was inflated. @Optional on onCloseClick
        // lets a layout without img_close bind without error.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.img_close)
    @Optional
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isHTML = getArguments().getBoolean(ARG_ISHTML);
        final boolean hasTarget = getArguments().getBoolean(ARG_HASTARGET);
        boolean drawAmex = getArguments().getBoolean(ARG_IS_AMEX);
        final int id = getArguments().getInt(ARG_ID);

        String message = getArguments().getString(ARG_MESSAGE);
        String neutral = getArguments().getString(ARG_NEUTRAL);

        TextView messageText = (TextView) view.findViewById(R.id.lab_message);
        TextView neutralText = (TextView) view.findViewById(R.id.lab_neutral);

        // Lets a message longer than the view scroll inside the TextView.
        messageText.setMovementMethod(new ScrollingMovementMethod());

        if (drawAmex) {
            // The card image is set as the top compound drawable, so it sits above the message
            // text.
            messageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_amex_card, 0, 0);
        }

        if (message != null) {
            // HTML messages go through Util.fromHtml, and plain ones are set as given.
            if (isHTML) {
                messageText.setText(Util.fromHtml(message));
            } else {
                messageText.setText(message);
            }
        }
        if (neutral != null) {
            neutralText.setText(neutral);
        }

        neutralText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CinemarkAlertDialogFragmentListener listener = null;
                // The cast targets this class's own listener interface, not the one in
                // CinemarkAlertDialogFragment, so a host must implement this one. A failed cast is
                // swallowed and leaves listener null.
                try {
                    listener = hasTarget ? (CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener) getTargetFragment() :
                            (CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener) getActivity();
                } catch (ClassCastException ignored) {
                }

                // The dialog is dismissed here only after a listener has received onNeutralClick.
                if (listener != null) {
                    listener.onNeutralClick(id);
                    dismiss();
                }
            }
        });

        // With both calls disabled, neither a tap outside nor the back key dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Same three callbacks as the interface in CinemarkAlertDialogFragment; only onNeutralClick is
     * called here.
     */
    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int id);

        void onNegativeClick(int id);

        void onNeutralClick(int id);
    }
}
