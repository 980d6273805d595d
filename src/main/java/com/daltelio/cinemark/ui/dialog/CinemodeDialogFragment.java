/*
 * Shows a titleless dialog from its own layout over a transparent window and reports the user's
 * choice to the listener given to newInstance. Each button dismisses first and then calls its
 * listener method. A touch outside does nothing.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;

/**
 * Explains Cinemode and asks to turn it on. Continue reports onContinueClickPressed; close, and
 * back, report onClose so the caller can reset its switch.
 */
public class CinemodeDialogFragment extends DialogFragment {

    private onContinuePressed mListener;

    public static CinemodeDialogFragment newInstance(onContinuePressed listener) {
        CinemodeDialogFragment fragment = new CinemodeDialogFragment();
        // The listener lives only in this field, not in the arguments, so after the fragment is
        // recreated it is null and both buttons only dismiss.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cinemode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touch-outside is turned off here because the dialog exists by now. The transparent
        // background leaves only the inflated layout visible.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        dismiss();
        if (mListener == null) {
            return;
        }
        mListener.onContinueClickPressed();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
        if (mListener == null) {
            return;
        }
        mListener.onClose();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog subclass is needed because overriding onBackPressed is how the back key
        // becomes a close click.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onCloseClick();
            }
        };
    }

    public interface onContinuePressed {
        void onContinueClickPressed();

        void onClose();
    }
}
