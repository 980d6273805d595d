/*
 * Shows the member's name and either a card expiration date or an offer to buy a card, after a
 * login attempt through LoginHelper. When the view is created, processInvisibleLogin shows a
 * spinner and hides the date rows. Whichever of the three login callbacks fires, loadDetails swaps
 * the spinner for those rows and fills them from shared preferences. Continue and close dismiss
 * the dialog, while the benefits link replaces it with BenefitsDialog.
 */
package com.daltelio.cinemark.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.ui.fragments.base.BaseDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;

public class CardExpirationDialog extends BaseDialogFragment {

    @BindView(R.id.lab_username) TextView mLabUsername;
    @BindView(R.id.lab_title_expirationdate) TextView mLabTitleExpDate;
    @BindView(R.id.lab_exp_date) TextView mLabExpDate;
    @BindView(R.id.pb_loyalty_card) ProgressBar mProgressBar;

    private LoginHelper mLoginHelper;

    public CardExpirationDialog(){
        mLoginHelper = new LoginHelper(new NetworkModule());
    }

    public static CardExpirationDialog newInstance() {
        Bundle bundle = new Bundle();
        CardExpirationDialog cardExpirationDialog = new CardExpirationDialog();
        cardExpirationDialog.setArguments(bundle);
        return cardExpirationDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_card_expiration, container, false);
        // Binding must happen before processInvisibleLogin, since that call at once changes the
        // visibility of the bound progress bar and date rows.
        ButterKnife.bind(this, view);
        processInvisibleLogin();
        return view;
    }

    @OnClick({R.id.lab_continue, R.id.img_close})
    void onContinue() {
        dismiss();
    }

    @OnClick(R.id.lab_benefits)
    void onContinueBenefits() {
        BenefitsDialog benefitsDialog = BenefitsDialog.Companion.newInstance();
        // The benefits dialog is shown on the same fragment manager before this one is dismissed,
        // so it stays up after this dialog goes away.
        benefitsDialog.show(getFragmentManager(), "benefits_dialog");
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void loadDetails(){
        // A login that ends after the dialog was closed finds no context and fills in nothing.
        if (!isAdded()) {
            return;
        }
        showProgressBar(false);
        showExpiredText(true);

        // A member_type of 1 shows the stored expiration date as formatted by DateUtils.getDate.
        // Any other value shows the no-account title and a buy-now price instead.
        if(SharedPreferencesHelper.loadInt("com.android.android.member_type") == 1) {
            mLabExpDate.setText(DateUtils.getDate(
                    SharedPreferencesHelper.loadString("com.android.android.expiration")));
            mLabTitleExpDate.setText(getContext().getString(R.string.label_expire_date));
        }else{
            mLabTitleExpDate.setText(getContext().getString(R.string.msg_no_account));
            // The price is read from the elitePriceCard key, parsed by Double.parseDouble and cut
            // to a whole number by Util.removeDecimals. A missing or non-numeric value makes
            // parseDouble throw.
            mLabExpDate.setText(getContext().getString(R.string.lab_buy_now,
                    Util.removeDecimals(
                            Double.parseDouble(Util.getKeyFromDatabase("elitePriceCard")))));
        }
        // First and last name are joined with one space, so stored values A and B show as "A B".
        mLabUsername.setText(String.format("%s%s%s",
                SharedPreferencesHelper.loadString("com.android.android.name"), " ",
                SharedPreferencesHelper.loadString("com.android.android.lastname")));
    }

    private void showProgressBar(boolean isVisible){
        mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showExpiredText(boolean isVisible){
        mLabTitleExpDate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLabExpDate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Success, user activation and failure all end in loadDetails, so the same stored details
     * appear whatever the outcome. The MemberActivate data and the error code are not used.
     */
    private void processInvisibleLogin(){
        showProgressBar(true);
        showExpiredText(false);
        mLoginHelper.doLogin(new LoginHelper.DoLoginListener() {
            @Override
            public void onLoginSuccess() {
                loadDetails();
            }

            @Override
            public void onActivateUser(MemberActivate memberActivate) {
                loadDetails();
            }

            @Override
            public void onLoginFailure(int errorCode) {
                loadDetails();
            }
        });
    }

}
