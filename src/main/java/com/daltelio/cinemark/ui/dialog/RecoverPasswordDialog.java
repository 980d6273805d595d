/*
 * Shows a dialog that asks for an email address and sends a password-recovery request through the
 * injected API, then reports the result. The send button checks the address, shows a progress
 * dialog, builds a RecoverPassword body and enqueues the call with this fragment as its Retrofit
 * callback. onResponse and onFailure close the progress dialog. They then either hand the email to
 * the host activity's listener and close, or show a toast and leave the dialog open. The listener
 * is taken from the host activity in onAttach and cleared in onDetach.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.RecoverPassword;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.net.responses.RecoverPasswordResponse;
import com.daltelio.cinemark.ui.widget.CustomFontEditText;
import com.daltelio.cinemark.util.Util;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoverPasswordDialog extends DialogFragment implements Callback<RecoverPasswordResponse> {

    public static final String TAG = "dialog_fragment_recover_password";
    /**
     * Filled by the application component in onAttach, before any view or click exists, so
     * onSendClick always finds it set.
     */
    @Inject
    protected CinemarkApi mCinemarkApi;
    @BindView(R.id.txt_email)
    CustomFontEditText mTxtEmail;

    /**
     * Built once in onCreate and reused for every send; the response and failure callbacks close
     * it.
     */
    private ProgressDialog dialog;
    private OnRecoverPasswordListener onRecoverPasswordListener;

    public static RecoverPasswordDialog newInstance() {
        return new RecoverPasswordDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        CinemarkApplication.getComponent().inject(this);

        // The host activity must implement OnRecoverPasswordListener, or attaching fails with a
        // ClassCastException naming the interface.
        try {
            onRecoverPasswordListener = (OnRecoverPasswordListener) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString() + "must implement" + OnRecoverPasswordListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onRecoverPasswordListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Width is 90% of the display width and height wraps the content; for example, a 1080 px
        // display gives (int) 972.0 = 972 px. This is reapplied on every resume.
        Window window = getDialog().getWindow();
        android.graphics.Point size = new android.graphics.Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        window.setLayout((int) (width * 0.9), RadioGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Touches outside the window do not close it, so the user closes it with cancel or close,
        // or it closes after a successful reply.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        dialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(getString(R.string.recover_password_loading_message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recoverpassword, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.lab_send)
    void onSendClick() {
        // Invalid input only shows a toast and sends nothing. Valid input shows progress, hides
        // the keyboard and sends the request asynchronously.
        if (validEmail()) {
            dialog.show();
            Util.hideKeyboard(mTxtEmail);
            RecoverPassword recoverPasssword = new RecoverPassword(mTxtEmail.getText().toString());
            // The body also carries a value read through Util under the key url_recovery_password;
            // the request URL itself comes from Util.getUrlRecoverPassword().
            recoverPasssword.setEmailDataUrl(Util.getKeyFromDatabase("url_recovery_password"));
            Call<RecoverPasswordResponse> call = mCinemarkApi.recoverPassword(
                    "application/json",
                    Util.getUrlRecoverPassword(),
                    recoverPasssword);
            // enqueue returns at once, and the outcome arrives later in onResponse or onFailure on
            // this fragment.
            call.enqueue(this);
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_invalid_email), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lab_cancel)
    void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
    }

    /**
     * Empty text fails here without Util.isValidEmail being consulted.
     */
    private boolean validEmail() {
        return mTxtEmail.getText().length() > 0 && Util.isValidEmail(mTxtEmail.getText().toString());
    }

    @Override
    public void onResponse(Call<RecoverPasswordResponse> call, Response<RecoverPasswordResponse> response) {
        // A reply that comes after the dialog was closed finds no listener or context and is dropped.
        if (!isAdded()) {
            return;
        }
        dialog.dismiss();
        // A null body, which Retrofit gives for a non-2xx reply, shows the general error. A body
        // flagged member-not-found shows a not-registered toast and leaves the dialog open so the
        // address can be corrected.
        if (response.body() != null) {
            if (!response.body().isMemberNotFound()) {
                // On success the typed email goes to the host activity before the dialog closes.
                onRecoverPasswordListener.onRecoverPasswordSuccessful(mTxtEmail.getText().toString());
                dismiss();
            } else {
                Toast.makeText(getContext(), getString(R.string.msg_error_email_not_registered), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<RecoverPasswordResponse> call, Throwable t) {
        // As in onResponse, a failure that arrives after the fragment has left its activity is
        // ignored.
        if (!isAdded()) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host activity, which onAttach checks; it receives the address once the
     * server accepts the request.
     */
    public interface OnRecoverPasswordListener {
        void onRecoverPasswordSuccessful(String email);
    }
}
