/*
 * Collects a card holder's document, name, card number, expiry and security code, validates them,
 * and finishes with RESULT_OK. Depending on the save checkbox it finishes at once or only after
 * PayU accepts a card token. cardNumberWatcher recomputes the brand on every number edit, which
 * sets paymentMethod, the brand image and the security-code length limit. The activity's own
 * TextWatcher methods shape the expiry as MM/YY. getCard turns the fields into the object that
 * saveCard sends, and onRetryConnection repeats that save when the no-internet dialog asks for a
 * retry.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.AddCreditCard;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.widget.CustomFontEditText;
import com.daltelio.cinemark.util.CreditCardUtils;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.pay_u.domain.CreditCardToken;

import io.card.payment.CreditCard;

import javax.annotation.Nonnull;

import kotlin.Unit;

public class AddCreditCardActivity extends NewBaseActivity implements TextWatcher, NoInternetConnection.noInternetConnection {

    public static final int REQUEST_CODE = 101;
    /**
     * Handed to the scanner; onActivityResult never compares it and reacts to any result that
     * carries the scan extra.
     */
    public static final int REQUEST_CODE_SCAN = 201;

    public static final String PARAM_CARD_ADDED = "param.card.added";
    public static final String PARAM_CARD_LIST = "param.card.list";

    @BindView(R.id.chk_save_card)
    CheckBox mChkSaveCard;

    @BindView(R.id.txt_name)
    CustomFontEditText mTxtUserName;

    @BindView(R.id.txt_id)
    CustomFontEditText mTxtDocument;


    @BindView(R.id.txt_card_number)
    CustomFontEditText mTxtCardNumber;

    @BindView(R.id.txt_card_expiration_date)
    CustomFontEditText mTxtCardExpirationDate;

    @BindView(R.id.txt_card_code)
    CustomFontEditText mTxtCardCode;

    @BindView(R.id.img_card_trademark)
    ImageView mImgCardTrademark;

    @BindView(R.id.lab_payu)
    TextView mLabPayu;

    private String cardNumber;

    /**
     * Brand code sent with a saved card: MASTERCARD, VISA, AMEX, DINERS or empty, set by
     * setTradeMark. It stays null until the number field first changes.
     */
    private String paymentMethod;

    /**
     * Expiry text after the previous afterTextChanged. A trailing slash here tells a backspace
     * over the slash apart from typing a second digit.
     */
    private String mLastInput = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_card;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_add_card));


        // Setting the number field, including from a scan, updates brand state through
        // cardNumberWatcher; the expiry field is formatted by this activity's afterTextChanged.
        mTxtCardNumber.addTextChangedListener(cardNumberWatcher);
        mTxtCardExpirationDate.addTextChangedListener(this);

        ImageSpan image = new ImageSpan(getApplicationContext(), R.drawable.payu);
        String yourString = getString(R.string.msg_save_card);
        SpannableString ss = new SpannableString(yourString);
        // The span covers the final character of msg_save_card, so that character is drawn as the
        // PayU logo instead of text. An empty string would give start -1, and setSpan would throw.
        ss.setSpan(image, ss.length() - 1, ss.length(), 0);
        mLabPayu.setText(ss);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

            // Never log a raw card number. Avoid displaying it, but if necessary use
            // getFormattedCardNumber()
            String card = scanResult.getFormattedCardNumber().replace(" ", "");

            String cardHolder = scanResult.cardholderName;
            String cardSecurityCode = scanResult.cvv;
            String expiryMonth = "";
            String expiryYear = "";

            if (scanResult.isExpiryValid()) {
                expiryMonth = String.valueOf(scanResult.expiryMonth);
                expiryYear = String.valueOf(scanResult.expiryYear);
            }

            // Only the number is written to the form. The setText fires cardNumberWatcher, so the
            // brand and the code limit update as if the number were typed.
            mTxtCardNumber.setText(card);

        }
    }

    /**
     * The loading indicator stays up until returnResult finishes the activity or the token request
     * fails and dismisses it.
     */
    @OnClick(R.id.btn_add_card)
    void addCard() {
        if (validFields()) {
            showLoading(getString(R.string.updating_user_loading_message));
            if (mChkSaveCard.isChecked()) {
                saveCard(getCard());
            } else {
                returnResult();
            }
        }
    }

    /**
     * Reorders expiry "MM/YY" into "20YY/MM", e.g. "07/27" becomes "2027/07". It needs text after
     * a slash, which validFields checks; for "07/" split yields one piece and dateValues[1]
     * throws.
     */
    private AddCreditCard getCard() {
        AddCreditCard card = new AddCreditCard();
        String[] dateValues = mTxtCardExpirationDate.getText().toString().split("/");
        String year = "20" + dateValues[1];
        String fecha = year + "/" + dateValues[0];
        card.setName(mTxtUserName.getText().toString());
        card.setExpirationDate(fecha);
        card.setNumber(mTxtCardNumber.getText().toString());
        card.setPaymentMethod(paymentMethod);
        card.setIdentificationNumber(mTxtDocument.getText().toString());
        card.setPayerId(SharedPreferencesHelper.loadString("com.android.android.member_id"));
        return card;
    }

    /**
     * The returned bundle is empty, so the caller learns only that the step completed, not which
     * card was entered.
     */
    private void returnResult() {
        Intent resultData = new Intent();
        Bundle bundle = new Bundle();
        resultData.putExtras(bundle);
        setResult(RESULT_OK, resultData);
        finish();
    }

    private void saveCard(@Nonnull AddCreditCard card) {
        String memberId = SharedPreferencesHelper.loadString("com.android.android.member_id");

        CreditCardToken token = new CreditCardToken.Builder()
                .payerId(memberId)
                .name(card.getName())
                .identificationNumber(card.getIdentificationNumber())
                .paymentMethod(card.getPaymentMethod())
                .number(card.getNumber())
                .expirationDate(card.getExpirationDate())
                .build();

        // Success finishes through returnResult; failure dismisses loading and shows a declined
        // toast, leaving the form filled for another attempt. Unit.INSTANCE satisfies the Kotlin
        // function type of the callback.
        CmkCore.getInstance().getPayUHelper().createCardToken(token, success -> {
            if (success) {
                returnResult();
            } else {
                dismissLoading();
                Toast.makeText(this, getString(R.string.msg_transaction_error_declined), Toast.LENGTH_LONG).show();
            }
            return Unit.INSTANCE;
        });

    }

    TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            cardNumber = mTxtCardNumber.getText().toString();
            selectTypeTrademark(cardNumber);
        }
    };

    private boolean isValidCreditCard() {
        if (!CreditCardUtils.isValidCardNumber(mTxtCardNumber.getText().toString())) {
            mTxtCardNumber.setError(getString(R.string.msg_invalid_credit_card));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fails when checkCreditCard rejects the number or the code has fewer than 3 characters; the
     * upper bound comes only from the filter that selectTypeTrademark sets. The error lands on the
     * code field even when the number caused it.
     */
    private boolean isValidCVV() {
        if (!CreditCardUtils.checkCreditCard(mTxtCardNumber.getText().toString(), false, null) || !(mTxtCardCode.getText().toString().length() >= 3)) {

            mTxtCardCode.setError(getString(R.string.msg_invalid_cvv));
            return false;
        } else {
            return true;
        }
    }

    private void setTradeMark(CreditCardUtils.CardType typeCard) {

        if (typeCard == CreditCardUtils.CardType.MASTER) {
            paymentMethod = "MASTERCARD";
            Picasso.get().load(R.drawable.ic_mastercard).into(mImgCardTrademark);
        } else if (typeCard == CreditCardUtils.CardType.VISA) {
            paymentMethod = "VISA";
            Picasso.get().load(R.drawable.ic_visa).into(mImgCardTrademark);

        } else if (typeCard == CreditCardUtils.CardType.AMEX) {
            paymentMethod = "AMEX";
            Picasso.get().load(R.drawable.ic_amex).into(mImgCardTrademark);
        } else if (typeCard == CreditCardUtils.CardType.DINERS) {
            paymentMethod = "DINERS";
            Picasso.get().load(R.drawable.ic_diners).into(mImgCardTrademark);
        } else {
            paymentMethod = "";
            Picasso.get().load(R.drawable.ic_credit_card_invalid).into(mImgCardTrademark);
        }

    }

    private void selectTypeTrademark(String creditCard) {
        CreditCardUtils.CardType typeCard = CreditCardUtils.getCardType(creditCard, SharedPreferencesHelper.loadBoolean("com.android.android.promo"), null);

        if (typeCard != CreditCardUtils.CardType.INVALID) {

            // AMEX gets AMEX_CVV2_LENGTH and every other recognized brand gets COMMON_CVV2_LENGTH.
            // Replacing the filter limits later input but does not trim text already typed.
            int countCharacters = typeCard == CreditCardUtils.CardType.AMEX ? CreditCardUtils.AMEX_CVV2_LENGTH : CreditCardUtils.COMMON_CVV2_LENGTH;
            mTxtCardCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(countCharacters)});
            setTradeMark(typeCard);

        } else {
            try {
                mTxtCardCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CreditCardUtils.COMMON_CVV2_LENGTH)});
                setTradeMark(typeCard);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    private boolean isValidId() {
        if (mTxtDocument.getText().toString().length() < 6) {
            mTxtDocument.setError(getString(R.string.msg_invalid_id));
            return false;

        }

        return true;
    }

    /**
     * Checks run in the order id, name, number, code, expiry and stop at the first failure, so
     * only one field at a time shows an error. A document passes on length alone, at six
     * characters or more.
     */
    private boolean validFields() {
        if (!isValidId()) {
            return false;
        }

        if (!Util.isValidStringName(mTxtUserName.getText().toString())) {
            mTxtUserName.setError(getString(R.string.msg_invalid_name));
            return false;
        }

        if (!isValidCreditCard()) {
            return false;
        }

        if (!isValidCVV()) {
            return false;
        }

        // Requires text after a slash: "07/27" passes, while "07/" and "0727" fail. Month and year
        // values are not range-checked here.
        if (mTxtCardExpirationDate.getText().toString().split("/").length < 2) {
            mTxtCardExpirationDate.setError("");
            return false;
        }

        return true;
    }

    @OnClick(R.id.btn_scan_card)
    void scanCard() {
        IntentHelper.openCardScanner(this, REQUEST_CODE_SCAN);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * setText calls here re-enter this method. In the cases traced below the nested call finds
     * nothing more to change, and both calls set mLastInput.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String currentInput = s.toString();

        // Second digit typed forward: "1" then "2" gives "12", which is rewritten to "12/". "13"
        // is cleared and an invalid-month toast is shown.
        if (s.length() == 2 && !mLastInput.endsWith("/")) {
            int month = Integer.parseInt(currentInput);
            if (month <= 12) {
                mTxtCardExpirationDate.setText(mTxtCardExpirationDate.getText().toString() + "/");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            } else {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(this, getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
            }

        } else if (s.length() == 2 && mLastInput.endsWith("/")) {
            // Backspace over the slash: "12/" arrives as "12" and is cut to "1", so one delete
            // removes both the slash and the month's last digit.
            int month = Integer.parseInt(currentInput);
            if (month <= 12) {
                mTxtCardExpirationDate.setText(mTxtCardExpirationDate.getText().toString().substring(0, 1));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            } else {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(this, getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
            }
        } else if (s.length() == 1) {
            // A first digit above 1 can only start a one-digit month, so "5" becomes "05/". "0"
            // and "1" wait for a second digit.
            int month = Integer.parseInt(currentInput);
            if (month > 1) {
                mTxtCardExpirationDate.setText("0" + mTxtCardExpirationDate.getText().toString() + "/");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            }
        }

        // Read from the field rather than s, so it holds rewritten text such as "12/", which the
        // slash test relies on next time.
        mLastInput = mTxtCardExpirationDate.getText().toString();
    }

    /**
     * Goes straight to saveCard whatever the checkbox says, and rebuilds the card from the current
     * fields without rerunning validFields.
     */
    @Override
    public void onRetryConnection() {
        showLoading(getString(R.string.updating_user_loading_message));
        saveCard(getCard());
    }

    public void showNoInternetDialog() {
        NoInternetConnection.newInstance(false)
                .show(getSupportFragmentManager(), "dialog_no_internet");
    }


}
