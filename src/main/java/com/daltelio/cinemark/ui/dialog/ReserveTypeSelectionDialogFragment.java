/*
 * Offers a buy-or-reserve choice in an untitled dialog with a transparent window, and reports the
 * pick to a listener the caller passes in. The factories set the listener and whether reserves are
 * accepted; the second factory also sets the isVista flag and a film. onViewCreated combines these
 * with a has-card flag from shared preferences to hide the reserve button, grey it out or leave it
 * as it is. A click on either button goes to the listener, and the dialog does not dismiss itself
 * afterwards.
 */
package com.daltelio.cinemark.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Film;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;

public class ReserveTypeSelectionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public final static String TAG = "dialog_fragment_reserve_type_selection";
    /**
     * Held in a plain field set by a factory, so it exists only as long as this instance does.
     */
    private BuyOrReserveListener buyOrReserveListener;
    /**
     * When false, the reserve rules ignore the film completely. The one-argument factory leaves it
     * false and mFilm null, which is consistent because that branch never reads mFilm.
     */
    private boolean isVista;
    private Film mFilm;
    private boolean acceptReserves;

    public static ReserveTypeSelectionDialogFragment newInstance(BuyOrReserveListener listener, boolean acceptReserves) {
        ReserveTypeSelectionDialogFragment reserveTypeSelectionDialogFragment = new ReserveTypeSelectionDialogFragment();
        reserveTypeSelectionDialogFragment.buyOrReserveListener = listener;
        reserveTypeSelectionDialogFragment.acceptReserves = acceptReserves;
        return reserveTypeSelectionDialogFragment;
    }

    public static ReserveTypeSelectionDialogFragment newInstance(BuyOrReserveListener listener, boolean acceptReserves,
                                                                 boolean isVista, Film mFilm) {
        ReserveTypeSelectionDialogFragment reserveTypeSelectionDialogFragment = new ReserveTypeSelectionDialogFragment();
        reserveTypeSelectionDialogFragment.buyOrReserveListener = listener;
        reserveTypeSelectionDialogFragment.isVista = isVista;
        reserveTypeSelectionDialogFragment.mFilm = mFilm;
        reserveTypeSelectionDialogFragment.acceptReserves = acceptReserves;
        return reserveTypeSelectionDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, 0);
        // A dialog the system recreates has lost the listener, the flags and the film (a Film does
        // not go through a Parcel), so it closes instead of offering a choice nobody receives.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_buy_or_reserve, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView buyButton = (TextView) view.findViewById(R.id.lab_buy);
        TextView reserveInfoDisabled = (TextView) view.findViewById(R.id.lab_info_reserve_disabled);
        buyButton.setOnClickListener(this);
        TextView reserveButton = (TextView) view.findViewById(R.id.lab_reserve);
        reserveButton.setOnClickListener(this);
        // When this is false, the reserve button is hidden in every case where reserves would
        // otherwise be offered.
        boolean hascard = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard");

        // In the non-Vista path, the button is hidden if reserves are not accepted or there is no
        // card; otherwise it stays.
        if (!isVista) {
            if(!acceptReserves){
                reserveButton.setVisibility(View.GONE);
            } else {
                if (!hascard) {
                    reserveButton.setVisibility(View.GONE);
                }
            }
        } else {
            // A film whose opening date DateUtils reports as presale hides reserve outright,
            // whatever acceptReserves or the card flag say. For a non-presale date with reserves
            // not accepted, the button stays visible but grey and disabled, and the info label
            // appears. For example, isVista true, a past opening date and acceptReserves false
            // give the greyed button with the label.
            if (mFilm.getOpeningDate() != null) {
                if (DateUtils.isPresale(mFilm.getOpeningDate())) {
                    reserveButton.setVisibility(View.GONE);
                } else {
                    if (!acceptReserves) {
                        reserveInfoDisabled.setVisibility(View.VISIBLE);
                        reserveButton.setTextColor(getResources().getColor(R.color.gray));
                        reserveButton.setEnabled(false);
                    } else {
                        if (!hascard) {
                            reserveButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // With no opening date, the same rules apply as for a non-presale date.
                if (!acceptReserves) {
                    reserveInfoDisabled.setVisibility(View.VISIBLE);
                    reserveButton.setTextColor(getResources().getColor(R.color.gray));
                    reserveButton.setEnabled(false);
                } else {
                    if (!hascard) {
                        reserveButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Tapping outside closes this dialog, and the window's default background is replaced with
        // a transparent one.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Views other than the two buttons are ignored, and a disabled reserve button delivers no
        // click.
        switch (view.getId()) {
            case R.id.lab_buy:
                buyOrReserveListener.onBuySelected();
                break;
            case R.id.lab_reserve:
                buyOrReserveListener.onReserveSelected();
                break;
        }
    }

    /**
     * Supplied by the caller at construction; this dialog stays open after calling either method.
     */
    public interface BuyOrReserveListener {
        void onBuySelected();

        void onReserveSelected();
    }
}
