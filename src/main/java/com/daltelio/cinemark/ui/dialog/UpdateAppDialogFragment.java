/*
 * Inflates a titleless update notice, fills its message from a string resource and wires both
 * labels by hand in onCreateView. The close label only dismisses, and the continue label opens the
 * store page for the running package.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.daltelio.cinemark.R;

/**
 * Tells the user a newer version of the app is out; continue opens the app's store page, close
 * dismisses.
 */
public class UpdateAppDialogFragment extends DialogFragment {

    public static UpdateAppDialogFragment newInstance() {
        return new UpdateAppDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        ButterKnife.bind(this, view);
        ((TextView) view.findViewById(R.id.lab_update_info)).setText(R.string.msg_update_app);
        view.findViewById(R.id.lab_close).setOnClickListener(v -> CloseDialog());
        view.findViewById(R.id.lab_continue).setOnClickListener(v -> {
            // startActivity runs before dismiss; if no app handles the link it throws, and the
            // dialog stays open.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
            dismiss();
        });
        return view;
    }

    void CloseDialog() {
        dismiss();
    }
}
