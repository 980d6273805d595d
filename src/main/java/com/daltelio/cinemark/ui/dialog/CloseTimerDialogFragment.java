/*
 * Shows a titleless dialog from its own layout over a transparent window. Whichever of its two
 * controls is pressed, it dismisses and calls finishTimer on the listener given to newInstance.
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
 * Shown when the purchase hold has run out. Back and outside touches are ignored; both of its
 * buttons close it and tell the listener to end the purchase.
 */
public class CloseTimerDialogFragment extends DialogFragment {

    private onFinishPresed mListener;

    public static CloseTimerDialogFragment newInstance(onFinishPresed listener) {
        CloseTimerDialogFragment fragment = new CloseTimerDialogFragment();
        // newInstance must get a non-null listener, since both click handlers call it without a
        // check.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Makes the dialog non-cancelable, so no cancel path skips finishTimer.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_close_timer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // Dismissing first means the dialog is already leaving when the listener acts on the
        // purchase.
        dismiss();
        mListener.finishTimer();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
        mListener.finishTimer();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            // The empty override swallows the back key, so only the two buttons can close this
            // dialog.
            @Override
            public void onBackPressed() {
            }
        };
    }

    public interface onFinishPresed {
        void finishTimer();
    }
}
