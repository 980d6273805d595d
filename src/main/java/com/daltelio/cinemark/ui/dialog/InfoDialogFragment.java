/*
 * Shows a message with a default image, a continue label and a close icon; both closing paths run
 * optional callbacks. The overloads set one of two listener kinds. A
 * CloseTimerDialogFragment.onFinishPresed is told to finish its timer, on continue only. An
 * onContinue is called on both continue and close. Back presses and outside touches are ignored.
 * show commits while allowing state loss, so the dialog can be shown after the host's state has
 * been saved.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class InfoDialogFragment extends DialogFragment {

    public static final String TAG = "warning_fragment";

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.lab_update_info)
    TextView mLabMessage;
    @BindView(R.id.img)
    ImageView mImgDefault;

    String message;
    /**
     * Set only by the overload that also takes an onContinue listener.
     */
    private boolean mHideClose;
    private boolean mHideImgDefault;

    /**
     * Called only from onContinueClick.
     */
    CloseTimerDialogFragment.onFinishPresed listener;
    /**
     * Called from both onContinueClick and onCloseClick.
     */
    InfoDialogFragment.onContinue mListener;

    public interface onContinue {
        void continuePressed();
    }

    public static InfoDialogFragment newInstance(String message) {
        InfoDialogFragment mf = new InfoDialogFragment();
        mf.message = message;
        return mf;
    }

    public static InfoDialogFragment newInstance(String message, boolean hideImgDefault) {
        InfoDialogFragment mf = new InfoDialogFragment();
        mf.message = message;
        mf.mHideImgDefault = hideImgDefault;
        return mf;
    }

    /**
     * Overloads differ by parameter order: this one takes a timer listener after the message,
     * while the next two take an onContinue listener first.
     */
    public static InfoDialogFragment newInstance(String message, CloseTimerDialogFragment.onFinishPresed listener) {
        InfoDialogFragment mf = new InfoDialogFragment();
        mf.message = message;
        mf.listener = listener;
        return mf;
    }

    public static InfoDialogFragment newInstance(InfoDialogFragment.onContinue listener, String message) {
        InfoDialogFragment mf = new InfoDialogFragment();
        mf.message = message;
        mf.mListener = listener;
        return mf;
    }

    public static InfoDialogFragment newInstance(InfoDialogFragment.onContinue listener, String message, boolean hideClose) {
        InfoDialogFragment mf = new InfoDialogFragment();
        mf.message = message;
        mf.mHideClose = hideClose;
        mf.mListener = listener;
        return mf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, so that getTheme() in onCreateDialog returns
        // R.style.Dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the three @BindView fields and attaches both @OnClick handlers,
        // which onViewCreated relies on.
        View dialogView = inflater.inflate(R.layout.dialog_infor, container, false);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(message);

        if (mHideClose)
            mImgClose.setVisibility(View.GONE);

        if (mHideImgDefault)
            mImgDefault.setVisibility(View.GONE);


        // With the empty onBackPressed, only the continue label and the close icon close the
        // dialog. If the close icon is hidden, continue is the only way out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // Every overload sets at most one listener. Here callbacks run before dismiss, unlike in
        // onCloseClick.
        if (listener != null) {
            listener.finishTimer();
        }
        if (mListener != null) {
            mListener.continuePressed();
        }
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        // Dismisses first and never tells the timer listener to finish.
        dismiss();
        if (mListener != null) {
            mListener.continuePressed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed stops the back key from closing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {}
        };
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the base show with a plain add committed through commitAllowingStateLoss, so a
        // call after onSaveInstanceState does not throw. Any IllegalStateException that still
        // occurs is printed, and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
