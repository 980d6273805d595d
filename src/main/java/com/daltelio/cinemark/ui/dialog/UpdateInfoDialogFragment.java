/*
 * Shows an update prompt whose only exit is its continue button, because back presses, outside
 * touches and cancel are all turned off. A tap on continue goes to the listener passed to
 * newInstance. The layout is inflated into an untitled dialog, and the click listener and cancel
 * flags are set once the view exists.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daltelio.cinemark.R;

public class UpdateInfoDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "dialog_fragment_update_info";

    public interface OnUpdateListener {
        void onUpdateSelected();
    }


    private OnUpdateListener onUpdateListener;

    public static UpdateInfoDialogFragment newInstance(OnUpdateListener listener) {
        UpdateInfoDialogFragment dialogFragment = new UpdateInfoDialogFragment();
        // The listener is kept only in this field, not in the arguments; when it is null, onClick
        // skips the callback.
        dialogFragment.onUpdateListener = listener;

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_update_info, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with getTheme(), so the Dialog_NoTitle style chosen in onCreate applies to this
        // window.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back is ignored so the update prompt cannot be skipped
            }
        };
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set listeners
        ((TextView) view.findViewById(R.id.txt_continue)).setOnClickListener(this);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // These flags are set here because the dialog exists only after onCreateDialog;
            // setCancelable(false) also stops back from cancelling, on top of the override above.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Only txt_continue uses this listener, so any other id falls through with no effect; the
        // dialog is not dismissed here, which leaves closing to the listener.
        switch (v.getId()) {
            case R.id.txt_continue:
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdateSelected();
                }
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }
}
