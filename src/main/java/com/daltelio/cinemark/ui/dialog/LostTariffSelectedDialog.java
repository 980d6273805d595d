/*
 * Non-cancelable message dialog with accept, cancel and close actions that reports the user's
 * choice to an onContinueSelection listener. position and message are written in
 * onSaveInstanceState and restored in onCreate. A missing listener is taken from the parent
 * fragment when that fragment implements the interface. Accept passes position back; cancel and
 * close both report the same two flags derived from position.
 */
package com.daltelio.cinemark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class LostTariffSelectedDialog extends DialogFragment {

    @BindView(R.id.lab_message) TextView mLabMessage;

    /**
     * Position the dialog was opened for; values 2 and 0 decide which cancel flag is set, and
     * accept returns it unchanged.
     */
    int position;
    String message;
    /**
     * Not saved in state; when it is null, every button only dismisses.
     */
    private onContinueSelection mListener;

    /**
     * Values are kept in plain fields and in the saved state. A dialog the system recreates gets
     * its listener back from the fragment that showed it, when that fragment is one.
     */
    public static LostTariffSelectedDialog newInstance(int selected,
                                                       String message,
                                                       onContinueSelection mListener) {
        LostTariffSelectedDialog dialog = new LostTariffSelectedDialog();
        dialog.mListener = mListener;
        dialog.message = message;
        dialog.position = selected;
        return dialog;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lost_tariff, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.lab_accept) void onContinueSelected() {
        if (mListener != null) mListener.onSelected(position);
        dismiss();
    }

    /**
     * Maps position to flags: 2 gives (true, false), 0 gives (false, true), and any other value
     * gives (false, false); the first value goes to onCancel's changeTariff parameter.
     */
    @OnClick(R.id.lab_cancel) void onDismiss() {
        boolean isMember = false;
        boolean changeToMember = false;
        if (position == 2) {
            isMember = true;
        }
        else if (position == 0) {
            changeToMember = true;
        }
        if (mListener != null) mListener.onCancel(isMember, changeToMember);
        dismiss();
    }

    /**
     * Uses the same mapping as onDismiss, so closing and cancelling are reported alike.
     */
    @OnClick(R.id.img_close) void onClose() {
        boolean isMember = false;
        boolean changeToMember = false;
        if (position == 2) {
            isMember = true;
        }
        else if (position == 0) {
            changeToMember = true;
        }
        if (mListener != null) mListener.onCancel(isMember, changeToMember);
        dismiss();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // Saved values replace whatever newInstance set; on first creation the bundle is null and
        // the fields stay as given.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            message = savedInstanceState.getString("message");
        }
        // Only a parent fragment is checked; a hosting activity that implements the interface is
        // not picked up.
        if (mListener == null && getParentFragment() instanceof onContinueSelection) {
            mListener = (onContinueSelection) getParentFragment();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putString("message", message);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-cancelable dialog ignores back and outside taps, so the three buttons are the only
        // way to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show around its edges.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mLabMessage.setText(message);
    }

    /**
     * onSelected receives the stored position on accept; onCancel receives the flags computed by
     * cancel or close.
     */
    public interface onContinueSelection {
        void onSelected(int selected);
        void onCancel(boolean changeTariff, boolean changeToMember);
    }
}
