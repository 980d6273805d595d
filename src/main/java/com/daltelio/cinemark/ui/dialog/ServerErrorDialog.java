/*
 * Shows a server error message with one action button and a close icon. The factory stores the
 * message and retry flag in the arguments. onCreate reads them back and, if no listener was given,
 * looks for one on the parent fragment and then on the activity. onViewCreated fills the text, and
 * onResume sizes the window. The action button calls the listener to retry or to finish the app,
 * depending on the flag; the close icon only dismisses.
 */
package com.daltelio.cinemark.ui.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class ServerErrorDialog extends DialogFragment {

    public static final String TAG = "dialog_no_internet";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_RETRY_REQUEST = "retry_request";
    @BindView(R.id.lab_message)
    TextView mLabMessage;
    @BindView(R.id.lab_retry)
    TextView mLabRetry;
    /**
     * Stays null when no listener was given and neither the parent fragment nor the activity
     * implements onServerError.
     */
    private onServerError mNoConnectionListener;
    String message;
    boolean retryRequest;


    /**
     * The message and flag are kept in arguments so they survive recreation. The listener is kept
     * only in a field and is taken from the host when the dialog is recreated.
     */
    public static ServerErrorDialog newInstance(onServerError mNoConnectionListener, String message, boolean retryRequestl) {

        ServerErrorDialog fragment = new ServerErrorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_RETRY_REQUEST, retryRequestl);
        fragment.setArguments(args);
        fragment.message = message;
        fragment.retryRequest = retryRequestl;
        fragment.mNoConnectionListener = mNoConnectionListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null only when the dialog was not made through newInstance; message then
        // stays null and retryRequest stays false.
        if (args != null) {
            message = args.getString(ARG_MESSAGE);
            retryRequest = args.getBoolean(ARG_RETRY_REQUEST);
        }
        // A listener passed to newInstance wins. Otherwise the parent fragment is checked before
        // the activity.
        if (mNoConnectionListener == null) {
            if (getParentFragment() instanceof onServerError) {
                mNoConnectionListener = (onServerError) getParentFragment();
            } else if (getActivity() instanceof onServerError) {
                mNoConnectionListener = (onServerError) getActivity();
            }
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_server_error, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(message);
        // With retryRequest true the button reads "try again"; otherwise it reads "close", and
        // onRetryClick finishes the app.
        mLabRetry.setText(getString(retryRequest ? R.string.btn_try_again : R.string.btn_close));

    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // The window width is 80% of the display width, truncated to an int. For example, 1080 px
        // gives 864 px. The height wraps the content.
        window.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }


    @OnClick(R.id.lab_retry)
    void onRetryClick() {
        // Dismissing happens first, so even without a listener the button still closes the dialog.
        dismiss();
        if (mNoConnectionListener == null) {
            return;
        }
        if (retryRequest) {
            mNoConnectionListener.onRetryServerConnection();
        } else {
            mNoConnectionListener.onFinishApp();
        }
    }


    /**
     * Dismisses without calling the listener, whatever the value of retryRequest.
     */
    @OnClick(R.id.img_close)
    void onImageClose() {
        dismiss();
    }

    public interface onServerError {
        void onRetryServerConnection();

        void onFinishApp();
    }
}
