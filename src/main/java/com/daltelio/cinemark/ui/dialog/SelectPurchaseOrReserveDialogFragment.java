/*
 * Shows a modal choice between buying and reserving, then reports the choice to a listener passed
 * in at creation. The binding class wires the buy, reserve and close views to the click methods
 * here. onViewCreated hides the reserve option when reserves are not accepted. Each click
 * dismisses the dialog first; buy and reserve then call the listener.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;

public class SelectPurchaseOrReserveDialogFragment extends BaseDialogFragment {


    public static final String TAG = "dialog_fragment_reserve_type_selection";
    @BindView(R.id.lab_reserve)
    TextView mLabReserve;
    /**
     * Read in onViewCreated; when false, only the buy and close views stay on screen.
     */
    private boolean acceptReserves;
    private BuyOrReserveListener buyOrReserveListener;

    /**
     * super.show throws IllegalStateException in some states, for example after the host's state
     * has been saved. Here it is only logged, so show returns without showing the dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.d("SelectuPurchaseDialog", "Exception", e);

        }
    }


    /**
     * Both values are set on instance fields, not in an argument bundle.
     */
    public static SelectPurchaseOrReserveDialogFragment newInstance(BuyOrReserveListener buyOrReserveListener, boolean acceptReserves) {

        SelectPurchaseOrReserveDialogFragment fragment = new SelectPurchaseOrReserveDialogFragment();
        fragment.buyOrReserveListener = buyOrReserveListener;
        fragment.acceptReserves = acceptReserves;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_select_purchase_or_reserve, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!acceptReserves) {
            mLabReserve.setVisibility(View.GONE);
        }
        // Order matters here: Dialog.setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable again, so a touch outside dismisses it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent window background lets only the layout's own drawable show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * There is no null check, so buyOrReserveListener must have been given to newInstance.
     */
    @OnClick(R.id.lab_buy)
    void onBuyClick() {
        dismiss();
        buyOrReserveListener.onBuySelected();
    }

    @OnClick(R.id.img_close)
    void onCloseClicked() {
        dismiss();

    }


    @OnClick(R.id.lab_reserve)
    void onReserveClick() {
        dismiss();
        buyOrReserveListener.onReserveSelected();
    }

    public interface BuyOrReserveListener {
        void onBuySelected();

        void onReserveSelected();
    }

}
