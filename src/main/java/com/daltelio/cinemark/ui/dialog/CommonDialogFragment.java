/*
 * Shows a one-message dialog with a continue label, a close label and an icon, set up by whichever
 * newInstance overload the caller picks. A non-null paymentUrl turns it into the PSE payment
 * variant. In that variant the close label opens the payment detail screen, and continue or the
 * close icon first call notifyIsOpenedFromPSE, which resets or finishes the host activity when the
 * transaction is not approved. The host is cast to NewPurchaseActivity or PayConcessionsActivity
 * according to isFromNewPurchaseActivity, so that flag must match the activity showing the dialog.
 * Back presses and outside touches are ignored, so only the three clickable views close it.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.ui.activities.PaymentDetailActivity;
import com.daltelio.cinemark.R;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.activities.PayConcessionsActivity;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.Util;

/**
 * Configuration lives in plain fields set by the newInstance overloads and kept in the saved state,
 * so a dialog the system recreates has them again; onViewCreated reads them to choose the icon and
 * the label texts and visibility. The listener is not got back: the hosts that pass one either pass
 * an object of their own or need the item they chose, which they do not keep.
 */
public class CommonDialogFragment extends DialogFragment {

    @BindView(R.id.lab_continue)
    TextView mLabContinue;
    @BindView(R.id.lab_close)
    TextView mLabClose;
    @BindView(R.id.img_dialog)
    ImageView mImgDialog;
    public static final String TAG = "dialog_fragment";
    public static final String TAG_PSE_DIALOG = "PSE DIALOG";

    String message;
    String mTextLabCancel;
    /**
     * Zero means no custom icon: the layout's own image stays, and the close label stays visible.
     */
    int drawable = 0;
    boolean hideIcon;
    /**
     * Non-null selects the PSE variant in onViewCreated, onCloseClick and notifyIsOpenedFromPSE.
     */
    PaymentUrl paymentUrl;
    /**
     * Decides which activity type notifyIsOpenedFromPSE casts the host to. With an unapproved
     * payment, it also decides whether the retry text is shown.
     */
    private Boolean isFromNewPurchaseActivity = false;
    /**
     * Set by onCloseClick once the detail screen has been opened for an unapproved payment from a
     * new purchase. The next onResume then resets the purchase and closes the dialog.
     */
    private Boolean isFromDetailAcivity = false;

    public interface onContinuePressed {
        void onContinueClickPressed();
    }

    /**
     * Called after dismissal on continue. When null, continue only dismisses, after the PSE
     * notification.
     */
    onContinuePressed onContinueListener;

    /**
     * Only overload that sets hideIcon. Like the other listener overloads, it leaves paymentUrl
     * null, so the dialog is not in PSE mode.
     */
    public static CommonDialogFragment newInstance(String message, onContinuePressed listener, boolean hideIcon) {
        CommonDialogFragment mf = new CommonDialogFragment();
        mf.onContinueListener = listener;
        mf.hideIcon = hideIcon;
        mf.message = message;
        return mf;
    }

    public static CommonDialogFragment newInstance(String message, onContinuePressed listener) {
        CommonDialogFragment mf = new CommonDialogFragment();
        mf.onContinueListener = listener;
        mf.message = message;
        return mf;
    }

    /**
     * A non-zero icon also hides the close label in onViewCreated, leaving continue as the only
     * label.
     */
    public static CommonDialogFragment newInstance(String message, int dra) {
        CommonDialogFragment mf = new CommonDialogFragment();
        mf.message = message;
        mf.drawable = dra;
        return mf;
    }

    /**
     * With a payment, onViewCreated shows again the close label that the drawable branch hid, so
     * this variant shows continue, the detail label and the chosen icon.
     */
    public static CommonDialogFragment newInstance(String message, int dra, PaymentUrl paymentUrl, Boolean isFromNewPurchaseActivity) {
        CommonDialogFragment mf = new CommonDialogFragment();
        mf.message = message;
        mf.drawable = dra;
        mf.paymentUrl = paymentUrl;
        mf.isFromNewPurchaseActivity = isFromNewPurchaseActivity;
        return mf;
    }

    /**
     * The custom text replaces the continue label's text, and the close label gets
     * R.string.btn_close.
     */
    public static CommonDialogFragment newInstance(String message, String textLabCancel, onContinuePressed listener) {
        CommonDialogFragment mf = new CommonDialogFragment();
        mf.onContinueListener = listener;
        mf.message = message;
        mf.mTextLabCancel = textLabCancel;
        return mf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, because onCreateDialog reads this style back
        // through getTheme().
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Keys must match those written in onSaveInstanceState. A fresh creation has no bundle and
        // keeps the values newInstance set.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            mTextLabCancel = savedInstanceState.getString("textLabCancel");
            drawable = savedInstanceState.getInt("drawable");
            hideIcon = savedInstanceState.getBoolean("hideIcon");
            paymentUrl = (PaymentUrl) savedInstanceState.getSerializable("paymentUrl");
            isFromNewPurchaseActivity = savedInstanceState.getBoolean("isFromNewPurchaseActivity");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("textLabCancel", mTextLabCancel);
        outState.putInt("drawable", drawable);
        outState.putBoolean("hideIcon", hideIcon);
        outState.putSerializable("paymentUrl", paymentUrl);
        outState.putBoolean("isFromNewPurchaseActivity", isFromNewPurchaseActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handlers through
        // CommonDialogFragment_ViewBinding, so the fields are usable from onViewCreated on.
        View dialogView = inflater.inflate(R.layout.dialog_update_app, container, false);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // Width is 80% of the display, truncated: a 1080-pixel display gives 864. Height follows
        // the content. This runs on every resume, so it is applied again after a rotation.
        window.setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Reached when the user comes back from the payment detail screen that onCloseClick opened
        // for an unapproved new purchase. The host's continue is disabled, the purchase is reset
        // and the dialog closes.
        if (isFromDetailAcivity) {
            ((NewPurchaseActivity) getActivity()).disableContinue();
            notifyIsOpenedFromPSE();
            dismiss();
        }

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        android.widget.TextView label = (android.widget.TextView) view.findViewById(R.id.lab_update_info);
        label.setText(message);
        // Later steps override earlier ones. With drawable set and paymentUrl non-null, the close
        // label is first hidden and then shown again with the detail text.
        if (hideIcon)
            mImgDialog.setVisibility(View.GONE);
        if (drawable != 0) {
            mLabClose.setVisibility(View.GONE);
            mImgDialog.setImageResource(drawable);
        }
        if (mTextLabCancel != null) {
            mLabContinue.setText(mTextLabCancel);
            mLabClose.setText(getString(R.string.btn_close));
        }

        if (paymentUrl != null) {
            mLabClose.setVisibility(View.VISIBLE);
            mLabClose.setText(getString(R.string.btn_detail_pse));
        }

        setLabelTextRetryTransaction(view);

        // Together with the empty onBackPressed in onCreateDialog, this leaves the labels and the
        // close icon as the only ways out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setLabelTextRetryTransaction(View view) {
        // Applies only to an unapproved payment opened from a new purchase. An empty value for the
        // database key leaves the error label as the layout defines it.
        if (paymentUrl != null && isFromNewPurchaseActivity && !paymentUrl.isApprovedTransaction()) {
            String textValue = Util.getKeyFromDatabase("Psemessageretry");
            if (!textValue.isEmpty()) {
                android.widget.TextView labMessage = (android.widget.TextView) view.findViewById(R.id.lab_msg_error_pay);
                labMessage.setText(textValue);
                labMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // Order: the host is notified of an unapproved payment, the dialog is dismissed, then the
        // listener is called if there is one.
        notifyIsOpenedFromPSE();
        dismiss();
        if (onContinueListener != null) {
            onContinueListener.onContinueClickPressed();
        }
    }

    @OnClick(R.id.lab_close)
    void onCloseClick() {
        // Without a payment, the close label just dismisses, without calling the listener or
        // notifying the host.
        if (paymentUrl != null) {
            // PAYMENT_DETAIL_REQUEST_CODE is the one onActivityResult checks. The dialog stays open here.
            IntentHelper.goToPseDetailActivity(getActivity(), paymentUrl, PaymentDetailActivity.PAYMENT_DETAIL_REQUEST_CODE, isFromNewPurchaseActivity);
            // Approved payments, and payments from concessions, leave the flag false, so returning
            // from the detail screen leaves the dialog open.
            if (!paymentUrl.isApprovedTransaction() && isFromNewPurchaseActivity)
                isFromDetailAcivity = true;
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.img_close)
    void onCloseClicked() {
        // Handles an unapproved payment the same way continue does, but never calls the listener.
        notifyIsOpenedFromPSE();
        dismiss();
    }

    private void notifyIsOpenedFromPSE() {
        // Does nothing with no payment or an approved one. Otherwise a new purchase is reset and a
        // concessions host is finished.
        if (paymentUrl != null && !paymentUrl.isApprovedTransaction()) {
            if (isFromNewPurchaseActivity)
                ((NewPurchaseActivity) getActivity()).resetPurchase();
            else
                ((PayConcessionsActivity) getActivity()).finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onBackPressed is overridden empty so the back key neither cancels nor dismisses the
        // dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a canceled result from the detail screen for a new purchase closes the dialog;
        // other results leave it open.
        if (requestCode == PaymentDetailActivity.PAYMENT_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED && isFromNewPurchaseActivity) {
                this.dismiss();
            }
        }
    }
}
