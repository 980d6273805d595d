/*
 * Asks the user to confirm the selected seats, showing the seat text and a message passed to
 * newInstance. Continue dismisses, logs Continuar_Orden and calls the callback; cancel dismisses
 * and logs Cancelar_Orden; the close icon only dismisses. Back presses and outside touches are
 * ignored, so only these buttons close it.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SeatsDialogFragment extends BaseDialogFragment {


    public static final String TAG = "dialog_fragment";
    @BindView(R.id.lab_seats)
    TextView mLabSeats;
    /**
     * Text shown in the bound seats label.
     */
    String mSeatsSelected;
    /**
     * Shown in the lab_update_info view, which is looked up directly rather than bound.
     */
    String message;
    private FirebaseAnalytics mAnalytics;

    /**
     * Optional; onContinueClick checks it for null before calling it.
     */
    CommonDialogFragment.onContinuePressed onContinueListener;

    /**
     * Values are kept only in fields, not in arguments.
     */
    public static SeatsDialogFragment newInstance(FirebaseAnalytics firebaseAnalytics, String seatsSelected, String messages, CommonDialogFragment.onContinuePressed callback) {
        SeatsDialogFragment fragment = new SeatsDialogFragment();
        fragment.onContinueListener = callback;
        fragment.mAnalytics = firebaseAnalytics;
        fragment.mSeatsSelected = seatsSelected;
        fragment.message = messages;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_confirm_seat, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        android.widget.TextView textView=(android.widget.TextView) view.findViewById(R.id.lab_update_info);
        textView.setText(message);

        mLabSeats.setText(mSeatsSelected);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The dialog is dismissed before the event is logged and the callback runs; analytics and the
     * callback are each skipped when null.
     */
    @OnClick(R.id.btn_continue)
    void onContinueClick() {
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        if (mAnalytics != null) {
            mAnalytics.logEvent("Continuar_Orden", bundle);
        }
        if (onContinueListener != null) {
            onContinueListener.onContinueClickPressed();
        }
    }

    /**
     * Unlike continue, cancel does not call the callback.
     */
    @OnClick(R.id.btn_close_order)
    void onCloseClick() {
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        if (mAnalytics != null) {
            mAnalytics.logEvent("Cancelar_Orden", bundle);
        }
    }

    @OnClick(R.id.img_close)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with getTheme so that the no-title style set in onCreate applies.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back press is ignored so the dialog stays open
            }
        };
    }

}
