/*
 * Shows a warning message in a centred, untitled dialog with an optional image, and closes only
 * through its close icon or continue button. The img value passed to newInstance also picks
 * behaviour: 0 shows no image, and -1 shows no image and makes continue finish the hosting
 * activity. Views are bound in onCreateView and filled in onViewCreated, and the window is sized
 * to 80% of the display width each time the fragment resumes.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;
import com.squareup.picasso.Picasso;

public class WarningDialogFragment extends DialogFragment {

    public static final String TAG = "warning_fragment";

    @BindView(R.id.lab_update_info)
    TextView mLabMessage;

    @BindView(R.id.img)
    ImageView mImg;

    String message;

    private int img = 0;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing the show can throw IllegalStateException once the host has saved its state;
        // the exception is only logged, and the dialog does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d("WarningDialog", "Exception", e);
        }
    }

    public static WarningDialogFragment newInstance(String message, int img) {
        WarningDialogFragment dialogFragment = new WarningDialogFragment();
        dialogFragment.message = message;
        dialogFragment.img = img;
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();

        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Example: a display 1080 pixels wide gives a width of 864; the int cast drops any
        // fraction.
        int width = (int) (size.x * (0.80));

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 0 means no image, -1 marks a warning that closes the activity
        boolean hasImg = img != 0;
        // Example: img of 0 or -1 leaves hasImg false, so Picasso is skipped and mImg keeps
        // whatever the layout gave it.
        hasImg &= img != -1;
        if (hasImg)
            Picasso.get().load(img).into(mImg);

        mLabMessage.setText(message);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.txt_continue)
    void onContinueClick() {
        // For img -1 the host activity is finished as well as the dialog closed; for any other
        // value only the dialog closes.
        if (img == -1) {
            getActivity().finish();

        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };

        return dialog;
    }
}
