/*
 * Runs the last screen of a ticket purchase. It shows the reserved film, seats, tickets,
 * concessions and booking fee, then takes payment by card form, by stored card token, by PSE bank
 * transfer in an embedded web page, or as a zero-total voucher. The host NewPurchaseActivity
 * supplies the order in onCreate, and the payment mode lives in the paymentType string, set in
 * onCreateView or through loadForm. showPaymentLayout builds the matching form, and checkPayment
 * validates it and starts a CmkCore PaymentController. That controller's OrderStatusUpdater
 * callbacks report a finished purchase, a refund or a failure to the listener given to
 * newInstance.
 */
package com.daltelio.cinemark.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.build_payment.PayUPaymentBuilder;
import com.daltelio.cinemark.build_payment.PayUPaymentTokenizationBuilder;
import com.daltelio.cinemark.build_payment.PayUPsePaymentBuilder;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.domain.DocumentType;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.JsonArrayDocumentType;
import com.daltelio.cinemark.domain.PseUrlResponse;
import com.daltelio.cinemark.domain.PurchaseOrReserveFinished;
import com.daltelio.cinemark.domain.Refund;
import com.daltelio.cinemark.domain.RequestReserve;
import com.daltelio.cinemark.domain.Reserve;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.mapper.CreditCardMapper;
import com.daltelio.cinemark.net.responses.PaymentResponse;
import com.daltelio.cinemark.nottifica.NottificaTransactional;
import com.daltelio.cinemark.nottifica.subscriptions.domain.PurchasesSubscriptions;
import com.daltelio.cinemark.payu.PsePayment;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.ui.activities.ActivityPolicyDataManagement;
import com.daltelio.cinemark.ui.activities.AddCreditCardActivity;
import com.daltelio.cinemark.ui.activities.MyCardsActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.adapters.ConcessionsFinishedAdapter;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.PaymentTypeDialogFragment;
import com.daltelio.cinemark.ui.dialog.PromoDialogFragment;
import com.daltelio.cinemark.ui.dialog.SelectionDialog;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.NumberPickerDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.ViewHelperTicketType;
import com.daltelio.cinemark.ui.widget.CustomTextInputEditText;
import com.daltelio.cinemark.util.CreditCardUtils;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.payment.PaymentParams;
import com.garnolix.ckc.domain.payment.PaymentPayload;
import com.garnolix.ckc.domain.payment.co.pse.PsePayload;
import com.garnolix.ckc.domain.payment.vista.PaymentInfo;
import com.garnolix.ckc.domain.payment.vista.Vista;
import com.garnolix.ckc.domain.payment.vista.VistaBody;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.pay_u.domain.Bank;
import com.garnolix.ckc.payment.OrderStatusUpdater;
import com.garnolix.ckc.payment.PaymentController;
import com.garnolix.ckc.payment.PaymentType;
import com.garnolix.ckc.payment.status.StatusMessage;
import com.garnolix.ckc.payment.status.error_processor.CkcError;
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Acts as the TextWatcher for the expiry-date field, which loadViews registers. It also listens to
 * the alert dialog, whose neutral button is matched by TRANSACTION_PAYMENT_ERROR, and to the
 * number picker that fills the installments fields.
 */
public class PurchaseConfirmFragment extends BaseFragment implements TextWatcher, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
        NumberPickerDialogFragment.OnCountSelectedListener {

    public static final String PURCHASE_FLOW_STEP = "PANTALLA PAGO";
    public static final String TAG_FRAGMET = "PurchaseConfirmFragment";
    public static final String QUANTITY_SERVICE_CHARGE = "1";
    public static final String COLLECTION_PATH_FIRESTORE = "cmkapp_log";
    public static final String DOC_PATH_FIRESTORE = "purchase";
    /**
     * The three OBJECT_ codes go to SelectionDialog as its option key. They come back unchanged in
     * onOptionSelected, which uses them to decide which field and which selected object the picked
     * item belongs to.
     */
    private final int OBJECT_DOCUMENT_TYPE = 201;
    private final int OBJECT_PERSON_TYPE = 202;
    private final int OBJECT_DESCRIPTION_BANK = 203;
    public static final String PAYMENT_SERVICE_PSE = "pse";
    public static final String PAYMENT_SERVICE_PAYU = "pay_u";
    /**
     * Passed as the dialog type when showErrorDialog opens the alert. onNeutralClick acts only
     * when it gets this same value back.
     */
    public static final int TRANSACTION_PAYMENT_ERROR = 1;
    private FilmByCity mFilmSelected;
    /**
     * listener and mContentAnalytics are assigned on the instance in newInstance and are not
     * stored in the arguments Bundle. Only an instance built through newInstance has them.
     */
    private PurchaseTariffFragment.onProcessFinished listener;
    private Bundle mContentAnalytics;
    public RequestReserve request;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.panelMovie)
    LinearLayout panelMovie;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.film_ranking)
    TextView mFilmRanking;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.lab_header_concessions)
    TextView mLabHeaderConcessions;
    @BindView(R.id.content_detail)
    LinearLayout contentDetail;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.panel_tax)
    RelativeLayout mPanelTax;
    @BindView(R.id.panel_order_info)
    LinearLayout mPanelOrderInfo;
    @BindView(R.id.input_number_installments)
    TextInputLayout mInputTxtNumberInstallments;
    @BindView(R.id.underline_view)
    View mUnderlineView;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.lab_terms)
    TextView mLabTerms;
    @BindView(R.id.panel_user_card)
    LinearLayout mPanelUserCard;
    @BindView(R.id.txt_number_bill)
    CustomTextInputEditText mTxtCardBill;
    @BindView(R.id.card_name)
    CustomTextInputEditText txtCvv;
    @BindView(R.id.lab_selected_card)
    TextView mLabCardSelected;
    @BindView(R.id.img_card_scan)
    ImageView mImgScan;
    @BindView(R.id.panel_no_card)
    LinearLayout mPanelNoCard;
    @BindView(R.id.img_card_trademark)
    ImageView mImgCardTrademark;
    @BindView(R.id.panel_payment)
    LinearLayout mPanelPayment;
    @BindView(R.id.panel_save_card)
    LinearLayout mPanelSaveCard;
    @BindView(R.id.label_pay_u)
    TextView mLabPayu;
    @BindView(R.id.input_card)
    TextInputLayout mInputTxtCard;
    @BindView(R.id.input_dni)
    TextInputLayout mInputTxtDni;
    @BindView(R.id.input_phone)
    TextInputLayout mInputTxtPhone;
    @BindView(R.id.input_email)
    TextInputLayout mInputTxtEmail;
    @BindView(R.id.txt_card_number)
    CustomTextInputEditText mTxtCardNumber;
    @BindView(R.id.txt_card_code)
    CustomTextInputEditText mTxtCardCode;
    @BindView(R.id.txt_card_expiration_date)
    CustomTextInputEditText mTxtCardExpirationDate;
    @BindView(R.id.input_card_expiration_date)
    TextInputLayout mInputTxtCardExpiration;
    @BindView(R.id.input_code_security)
    TextInputLayout mInputTxtCVV;
    @BindView(R.id.txt_card_installments)
    CustomTextInputEditText mTxtCardInstallmentsNumber;
    @BindView(R.id.txt_card_name)
    CustomTextInputEditText mTxtCardName;
    @BindView(R.id.txt_number_document)
    CustomTextInputEditText mTxtDocumentId;
    @BindView(R.id.txt_phone)
    CustomTextInputEditText mTxtPhone;
    @BindView(R.id.txt_phone_card)
    CustomTextInputEditText mTxtPhoneCard;
    @BindView(R.id.txt_email)
    CustomTextInputEditText mTxtEmail;
    @BindView(R.id.chk_save_card)
    CheckBox chkSaveCard;
    @BindView(R.id.lab_add_card)
    TextView labAddCard;
    @BindView(R.id.recycler_concessions)
    RecyclerView mRecyclerConcessions;
    @BindView(R.id.webview_pse)
    public WebView webviewPse;
    @BindView(R.id.panel_pse)
    LinearLayout panelPse;
    @BindView(R.id.panel_content_pse)
    LinearLayout contentPse;
    @BindView(R.id.edit_kind_person)
    public CustomTextInputEditText editKindPerson;
    @BindView(R.id.edit_bank)
    public CustomTextInputEditText editBank;
    @BindView(R.id.edit_email_pse)
    public CustomTextInputEditText editEmailPse;
    @BindView(R.id.edit_name_owner)
    public CustomTextInputEditText editNameOwner;
    @BindView(R.id.edit_document_type)
    public CustomTextInputEditText editDocumentType;
    @BindView(R.id.edit_document_number)
    public CustomTextInputEditText editDocumentNumber;
    @BindView(R.id.edit_phone_number)
    public CustomTextInputEditText editPhoneNumber;
    @BindView(R.id.content_payu)
    LinearLayout contentPayU;
    @BindView(R.id.panel_terms)
    LinearLayout panelTerms;

    @BindView(R.id.checkbox_terms_conditions)
    CheckBox mChkTermConditions;

    private String cardNumber;
    public DocumentType documentTypeSelected;
    public Bank bankSelected;
    private PsePayment psePayment;
    public Reserve mReserve;
    private CreditCard mCreditCardToPay;
    /**
     * The order is taken from the host activity's shopping cart processor in onCreate. When it is
     * null, loadTickets closes the activity, and isFromVoucherTicket returns false.
     */
    private VistaOrder order;
    /**
     * Holds the controller for the latest payment attempt. executePse, paymentVoucher and
     * executePaymentPayU each replace it, the PSE callbacks call checkOrderStatus on it again, and
     * onDestroy cancels its polling.
     */
    private PaymentController paymentController;
    /**
     * Set to PaymentPayU by loadViews and switched to PaymentPayUTokenization when
     * queryCreditCards finds stored cards. doPayment picks its payload builder from this value.
     */
    private PaymentType paymentTypeCmkCore;
    private String transactionId;
    private NewPurchaseActivity newPurchaseActivity;
    /**
     * Card brand name written by setTradeMark from the typed number, or "" when the number matches
     * no known brand. It is copied into the card built by getmCreditCardToPay and sent with the
     * form payment.
     */
    private String paymentMethod = "";
    /**
     * The expiry text as it stood after the previous edit. afterTextChanged uses it to tell typing
     * forwards apart from deleting back over the slash.
     */
    private String mLastInput = "";
    /**
     * Payment mode string with three values. "payment_card" is the default, "payment_pse" selects
     * the bank-transfer form, and "Voucher_Fragment" selects the reduced voucher form.
     * showPaymentLayout and checkPayment branch on it.
     */
    private String paymentType = "payment_card";
    private FirebaseFirestore firebaseFirestore;
    private NottificaTransactional transactional;
    /**
     * Result returned by the PSE web flow, stored on STATE_FINISHED. The PSE status updater reads
     * it to choose between reopening the bank page and polling again, checkErrorPse passes it to
     * the listener, and showQRDialog attaches it to the finished purchase.
     */
    private PaymentUrl pseInfo;

    /**
     * Recomputes the card brand and the CVV length limit after every edit of the card number. This
     * keeps paymentMethod in step with the digits actually typed.
     */
    private TextWatcher cardNumberWatcher = new TextWatcher() {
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

    /**
     * Stored tokenised cards of the signed-in user. queryCreditCards refills it, and a card-list
     * activity result replaces it. When it is empty, checkPaymentOfPayU takes the full card-form
     * path instead of the stored-card path.
     */
    private ArrayList<CreditCard> mUserCreditCards = new ArrayList<>();

    public PurchaseConfirmFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the film, request and reserve into the arguments under three keys that onCreate reads
     * back, so the keys must match on both sides. The film is stored under "key_refund".
     */
    public static PurchaseConfirmFragment newInstance(Bundle analytics, FilmByCity filmSelected,
                                                      RequestReserve requestReserve, Reserve reserve,
                                                      PurchaseTariffFragment.onProcessFinished listener) {

        PurchaseConfirmFragment fragment = new PurchaseConfirmFragment();
        Bundle argument = new Bundle();
        fragment.mContentAnalytics = analytics;
        fragment.listener = listener;
        argument.putParcelable("key_refund", filmSelected);
        argument.putParcelable("com.android.cinemark.PARAM_RESERVE_FINISHED", requestReserve);
        argument.putParcelable("com.android.cinemark.PARAM_RESERVE", reserve);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * The cast requires the host to be NewPurchaseActivity. mFilmSelected must be read before
     * NottificaTransactional is built, because the constructor receives its isHasAccount flag. The
     * order is read here because loadTickets and the payment paths use it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading(getString(R.string.loading));
        firebaseFirestore = FirebaseFirestore.getInstance();
        // Firestore accepts settings only before the instance is first used, so they are applied
        // right after getInstance.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().setTimestampsInSnapshotsEnabled(true).build();
        firebaseFirestore.setFirestoreSettings(settings);
        newPurchaseActivity = (NewPurchaseActivity) getActivity();
        order = newPurchaseActivity.currentShoppingCartProcessor.getOrder();
        mFilmSelected = getArguments().getParcelable("key_refund");
        mReserve = getArguments().getParcelable("com.android.cinemark.PARAM_RESERVE");
        request = getArguments().getParcelable("com.android.cinemark.PARAM_RESERVE_FINISHED");
        transactional = new NottificaTransactional(networkModule, mFilmSelected.isHasAccount());
        psePayment = new PsePayment(mCinemarkApi,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_confirm_purchase, container, false);
        setHasOptionsMenu(true);
        // Binds every @BindView field. No view field can be touched before this call.
        ButterKnife.bind(this, view);
        showLoading(getString(R.string.loading));
        mFilmRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        mFilmRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
        setupView();
        // The flag is read as a string and counts as on only when it equals "true" exactly.
        String isPseActive = Util.getKeyFromDatabase("isActivatePSECMKCore");
        if (!isFromVoucherTicket()) {
            // A bank list with banks beyond the gateway's prompt, with PSE enabled, opens the method
            // dialog with PSE active. A list without them opens it with PSE inactive. Otherwise no
            // dialog is shown and card payment is kept.
            CmkCore.getInstance().getPayUHelper().getListBanks (banks -> {
                if (banks.size() > 1) {
                    if (isPseActive.equals("true") && checkTicketsDoNotHavePromo()) {
                        dismissLoading();
                        showDialogMethodPayment(true);
                    } else {
                        paymentType = "payment_card";
                        dismissLoading();
                    }
                } else {
                    showDialogMethodPayment(false);
                    dismissLoading();
                }
                // The callback is a Kotlin function type returning Unit, so the Java lambda
                // returns Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        } else {
            // A voucher order with a zero total skips the method dialog. It sets paymentType so
            // that showPaymentLayout shows only the name, document, phone and email fields.
            dismissLoading();
            paymentType = "Voucher_Fragment";
        }
        return view;
    }

    private boolean checkTicketsDoNotHavePromo() {
        return !mReserve.isPromo();
    }

    /**
     * Hides both payment forms and the terms panel until showPaymentLayout decides which one
     * applies.
     */
    private void setupView() {
        contentPse.setVisibility(View.GONE);
        contentPayU.setVisibility(View.GONE);
        panelTerms.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // On success, every currently held card is marked unselected first. The card that comes
        // back in the result then becomes the only one shown as chosen. This branch reads
        // data.getExtras(), so it needs a non-null result Intent.
        if (resultCode == Activity.RESULT_OK) {
            for (CreditCard creditCard : mUserCreditCards) {
                creditCard.setSelected(false);
            }
            if (data.getExtras().containsKey("param.card.list")) {
                mUserCreditCards = data.getExtras().getParcelableArrayList("param.card.list");
                mCreditCardToPay = data.getExtras().getParcelable("param.card.added");
                loadCardSelected(mCreditCardToPay);
            } else {
                queryCreditCards();
            }
            // AddCreditCardActivity.REQUEST_CODE is the request code used by addCard. The new card is appended after any list
            // taken from the result.
            if (requestCode == AddCreditCardActivity.REQUEST_CODE) {
                mUserCreditCards.add(mCreditCardToPay);
            }
        } else if (requestCode == 201 && data != null &&
                data.hasExtra("io.card.payment.scanResult")) {

            // Only the scanned number reaches the form, with its grouping spaces removed, so "1234
            // 5678 9012 3456" becomes "1234567890123456". Setting the text fires
            // cardNumberWatcher, which updates the brand icon and the CVV length.
            io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            String numberCard = scanResult.getFormattedCardNumber();
            String trimCard = numberCard.replace(" ", "");
            String name = scanResult.cardholderName;
            String cvv = scanResult.cvv;
            String expireDay = "";
            String expireYear = "";
            if (scanResult.isExpiryValid()) {
                expireDay = String.valueOf(scanResult.expiryMonth);
                expireYear = String.valueOf(scanResult.expiryYear);
            }
            mTxtCardNumber.setText(trimCard);
        }
    }

    /**
     * Logs the add-card tap before the add-card screen opens.
     */
    private void sendAnalyticsAddCard() {
        Bundle addCard = new Bundle();
        addCard.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Agregar_Tarjeta", addCard);
    }


    @OnClick(R.id.img_card_scan)
    void scanCard() {
        IntentHelper.openCardScanner(getActivity(), AddCreditCardActivity.REQUEST_CODE_SCAN);
    }

    /**
     * Tokenised cards may carry only a masked number. The full number is shown when present, and
     * the masked one otherwise.
     */
    private void loadCardSelected(CreditCard creditCardToPay) {
        String cardNumber = creditCardToPay.getNumber() == null ? creditCardToPay.getMaskedNumber() :
                creditCardToPay.getNumber();
        mLabCardSelected.setText(cardNumber);
    }

    @OnClick(R.id.lab_add_card)
    void addCard() {
        sendAnalyticsAddCard();
        IntentHelper.goToAddCardActivity(getActivity(), AddCreditCardActivity.REQUEST_CODE);
    }

    /**
     * Sends the current card list to the card picker. The result comes back through the RESULT_OK
     * branch of onActivityResult, which does not check the request code there.
     */
    @OnClick(R.id.lab_selected_card)
    void openMyCards() {
        Bundle data = new Bundle();
        data.putParcelableArrayList("user.list.cards", mUserCreditCards);
        Intent myCard = new Intent(getContext(), MyCardsActivity.class);
        myCard.putExtras(data);
        startActivityForResult(myCard, MyCardsActivity.SELECT_CARD);
    }


    /**
     * loadTickets closes the activity when order is null and returns early, but the loads that
     * follow it still run in this pass.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFormats(mFilmSelected, mPanelFormat);
        loadMsgConditions();
        loadTickets();
        loadConcessions();
        loadDataTheater();
        loadSeats();
    }

    /**
     * Builds the text as P + " " + L + ", " + T, with P the purchase message, L the policy label
     * and T the terms. The first span covers L and the second covers the last |T| characters. With
     * |P|=10, |L|=6 and |T|=8, the total is 27, the first span covers [11,17) and the second
     * [19,27). Codes 0 and 1 both open the data-policy screen. LinkMovementMethod is what lets the
     * spans receive taps.
     */
    private void loadMsgConditions() {

        Spannable wordtoSpan = new SpannableString(getString(R.string.msg_purchase) + " "
                + getString(R.string.police) + ", " + getString(R.string.msg_terms));
        wordtoSpan.setSpan(createSpan(0), getString(R.string.msg_purchase).length() + 1,
                getString(R.string.police).length() + getString(R.string.msg_purchase).length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(createSpan(1), wordtoSpan.length() - getString(R.string.msg_terms).length(),
                wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLabTerms.setText(wordtoSpan);
        mLabTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Public. Picks the form from the current paymentType, so it must run after onCreateView or
     * loadForm has set that value. It also hides the fee and detail panels and reveals the terms.
     * Any value other than "payment_pse" or "Voucher_Fragment" gets the card form.
     */
    public void showPaymentLayout(){
        mPanelTax.setVisibility(View.GONE);
        contentDetail.setVisibility(View.GONE);
        panelTerms.setVisibility(View.VISIBLE);

        if (paymentType.equals("payment_pse")){
            loadFormPse();


        }else if (paymentType.equals("Voucher_Fragment")){
            panelPse.setVisibility(View.GONE);
            contentPse.setVisibility(View.GONE);
            contentPayU.setVisibility(View.VISIBLE);
            mPanelPayment.setVisibility(View.VISIBLE);
            mPanelNoCard.setVisibility(View.VISIBLE);
            mPanelSaveCard.setVisibility(View.GONE);
            mPanelUserCard.setVisibility(View.GONE);
            mImgCardTrademark.setVisibility(View.GONE);
            mImgScan.setVisibility(View.GONE);
            mTxtCardNumber.setVisibility(View.GONE);
            mTxtCardCode.setVisibility(View.GONE);
            mTxtCardExpirationDate.setVisibility(View.GONE);
            mTxtCardInstallmentsNumber.setVisibility(View.GONE);
            // In the voucher form, the name field's layout is reused with a full-name hint.
            // isValidDataOfPayU reports name errors on this same layout.
            mInputTxtCard.setHint(getString(R.string.lab_full_name));
            mUnderlineView.setVisibility(View.GONE);

        }else{
            panelPse.setVisibility(View.GONE);
            contentPse.setVisibility(View.GONE);
            contentPayU.setVisibility(View.VISIBLE);
            loadViews();
        }
    }

    @OnClick(R.id.btn_ranking)
    void onRankingClic(View view) {
        // Shows the clicked view's tag as the info text, so that view must carry a tag.
        InfoDialogFragment.newInstance(view.getTag().toString(), true).show(getFragmentManager(), "warning_fragment");
    }

    /**
     * Collects the area codes of selected tickets, without repeats and in first-seen order, and
     * adds one seat view per code. Tickets A (qty 2, code "01"), B (qty 0, "02") and C (qty 1,
     * "01") give only "01".
     */
    private void loadSeats() {
        ArrayList<String> areaCodes = new ArrayList<>();

        for (Ticket ticket : mReserve.getTicketList()) {

            if (ticket.getQuantitySelected() > 0) {

                if (!areaCodes.contains(ticket.getAreaCategoryCode())) {

                    areaCodes.add(ticket.getAreaCategoryCode());

                }
            }

        }
        for (String code : areaCodes) {
            mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(),
                    getTicketsByAreaCode(mReserve.getTicketList(), code), getChairsByAreaCode(mReserve.getTicketList(), code)));

        }


    }

    private void goToPolicyDataManagement() {
        Intent policyDataManagement = new Intent(getContext(), ActivityPolicyDataManagement.class);
        startActivity(policyDataManagement);
    }

    /**
     * Joins, with no separator, the descriptions of every ticket in the list that has the given
     * area code, whether or not any quantity was selected.
     */
    private String getTicketsByAreaCode(List<Ticket> ticketList, String code) {

        StringBuilder tickets = new StringBuilder();
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(code)) {
                tickets.append(ticket.getDescription());
            }
        }
        return tickets.toString();
    }

    /**
     * Returns the chair text of the first ticket with that area code, or "" when no ticket
     * matches.
     */
    private String getChairsByAreaCode(List<Ticket> ticketList, String code) {

        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(code)) {
                return ticket.getmChair();
            }
        }
        return "";
    }

    /**
     * Codes 0 and 1 open the data-policy screen, code 2 opens the promo dialog, and any other code
     * does nothing. Calling super.updateDrawState keeps the default link colour and underline.
     */
    private ClickableSpan createSpan(final int code) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PromoDialogFragment promoDialog;
                switch (code) {
                    case 0:
                    case 1:
                        goToPolicyDataManagement();

                        break;
                    case 2:
                        promoDialog = PromoDialogFragment.newInstance(null);
                        getChildFragmentManager().beginTransaction().add(promoDialog, null).commit();
                        break;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

            }
        };
    }

    @OnClick(R.id.txt_number_bill)
    void onNumberBill() {
        showNumberPicker();
    }

    /**
     * Builds a new card from the form fields on each call. The brand comes from paymentMethod, so
     * it reflects the last number that setTradeMark saw.
     */
    private CreditCard getmCreditCardToPay() {
        CreditCard creditCard = new CreditCard();
        creditCard.setName(mTxtCardName.getText().toString());
        creditCard.setPaymentMethod(paymentMethod);
        creditCard.setIdentificationNumber(mTxtDocumentId.getText().toString());
        creditCard.setNumber(mTxtCardNumber.getText().toString());
        creditCard.setExpirationDate(mTxtCardExpirationDate.getText().toString());
        creditCard.setCvv(mTxtCardCode.getText().toString());
        return creditCard;
    }

    /**
     * For each selected ticket, the price line is cents times quantity divided by 100, so 1500000
     * cents at quantity 2 shows 30000. The label reads "description X quantity". Both builders add
     * a newline after an entry unless its index is the last in the whole list.
     */
    private void loadTickets() {
        Ticket ticket;
        StringBuilder builder = new StringBuilder();
        StringBuilder prices = new StringBuilder();
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            ticket = mReserve.getTicketList().get(i);
            if (ticket.getQuantitySelected() > 0) {
                prices.append(Util.removeDecimals((ticket.getPriceInCents() * ticket.getQuantitySelected()) / 100));
                builder.append(ticket.getDescription());
                builder.append(" ");
                if (ticket.getQuantitySelected() > 0) {
                    builder.append("X ");
                    builder.append(ticket.getQuantitySelected());
                }
                if (i + 1 != mReserve.getTicketList().size()) {
                    builder.append("\n");
                    prices.append("\n");
                }
            }
        }
        if (order == null) {
            Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        // The booking fee is divided by 100D, giving a double before decimals are removed, so
        // 350000 cents shows 3500.
        mLabTax.setText(Util.removeDecimals(order.getBookingFeeValueCents() / 100D));
        mLabTickets.setText(builder.toString());
        mLabTicketsPrices.setText(prices.toString());
    }


    /**
     * Checks the fields in screen order and stops at the first empty or invalid one, marking its
     * layout. Each passed check clears the error on its own field. Card number, expiry, CVV and
     * installments are checked only outside the voucher flow. The last check, on the terms, shows
     * a toast.
     */
    private boolean isValidDataOfPayU() {
        if (mTxtCardName.getText().toString().equals("")) {
            mInputTxtCard.setError(getActivity().getString(R.string.msg_invalid_name));
            return false;
        }
        mInputTxtCard.setError(null);
        if (mTxtDocumentId.getText().toString().equals("")) {
            mInputTxtDni.setError(getActivity().getString(R.string.msg_invalid_id));
            return false;
        }
        mInputTxtDni.setError(null);
        if (mTxtPhone.getText().toString().equals("")) {
            mInputTxtPhone.setError(getActivity().getString(R.string.msg_required_phone));
            return false;
        }
        mInputTxtPhone.setError(null);
        if (!isFromVoucherTicket()) {
            if (mTxtCardNumber.getText().toString().equals("")) {
                mTxtCardNumber.requestFocus();
                showToast(getActivity().getString(R.string.msg_invalid_credit_card));
                return false;
            }
            if (mTxtCardExpirationDate.getText().toString().equals("")) {
                mInputTxtCardExpiration.setError(getActivity().getString(R.string.msg_invalid_date_card));
                return false;
            }
            mInputTxtCardExpiration.setError(null);
            if (mTxtCardCode.getText().toString().equals("")) {
                mInputTxtCVV.setError(getActivity().getString(R.string.vouchers_lab_enter_code));
                return false;
            }
            mInputTxtCVV.setError(null);
            if (mTxtCardInstallmentsNumber.getText().toString().equals("")) {
                mInputTxtNumberInstallments.setError(getActivity().getString(R.string.msg_invalid_data_login_form));
                return false;
            }
            mInputTxtNumberInstallments.setError(null);
        }

        if (!Util.isValidEmail(mTxtEmail.getText().toString())) {
            mInputTxtEmail.setError(getActivity().getString(R.string.msg_invalid_email));
            return false;
        }
        mInputTxtEmail.setError(null);

        return isCheckedTerms();


    }

    /**
     * Checks every field instead of stopping at the first failure, so all empty fields get marked
     * in one pass. The email field is marked both when it is empty and when its format is invalid.
     * The terms check runs even when fields failed, so its toast can appear alongside the field
     * marks.
     */
    private boolean isValidDataOfPse(){
        boolean areValidData= true;
        if (editKindPerson.getText().toString().equals("")){
            editKindPerson.setError("");
            areValidData = false;
        }
        if (editBank.getText().toString().equals("")){
            editBank.setError("");
            areValidData = false;
        }
        if (editEmailPse.getText().toString().equals("")){
            editEmailPse.setError("");
            areValidData = false;
        }
        if (editNameOwner.getText().toString().equals("")){
            editNameOwner.setError("");
            areValidData = false;
        }
        if (editDocumentType.getText().toString().equals("")){
            editDocumentType.setError("");
            areValidData = false;
        }
        if (editDocumentNumber.getText().toString().isEmpty()){
            editDocumentNumber.setError("");
            areValidData = false;
        }
        if (editPhoneNumber.getText().toString().isEmpty()){
            editPhoneNumber.setError("");
            areValidData = false;
        }
        if (!Util.isValidEmail(editEmailPse.getText().toString())){
            editEmailPse.setError("");
            areValidData = false;
        }

        return isCheckedTerms()? areValidData:false ;
    }

    /**
     * Has a side effect: an unchecked box shows a toast as well as returning false.
     */
    private boolean isCheckedTerms() {
        if (mChkTermConditions.isChecked()) {
            return true;
        }
        showToast(getString(R.string.msg_required_terms_and_conditions));
        return false;
    }

    /**
     * Short validation used when a stored card is chosen. It checks email, the installments field
     * mTxtCardBill, the card-panel phone and the CVV in txtCvv, and stops at the first failure
     * before checking the terms.
     */
    private boolean validFieldsUserCard() {
        if (!Util.isValidEmail(mTxtEmail.getText().toString())) {
            mTxtEmail.setError(getString(R.string.msg_invalid_email));
            return false;
        }
        if (mTxtCardBill.getText().toString().isEmpty()) {
            mTxtCardBill.setError("");
            return false;
        }
        if (mTxtPhoneCard.getText().toString().isEmpty()) {
            mTxtPhoneCard.setError("");
            return false;
        }
        if (txtCvv.getText().toString().isEmpty()) {
            txtCvv.setError(getString(R.string.msg_invalid_cvv));
            return false;
        }
        return isCheckedTerms();
    }


    /**
     * Public entry point that is not called inside this class. PSE errors from the previous
     * attempt are cleared before validating again. The voucher path needs only the email, and
     * every other case goes through the card checks.
     */
    public void checkPayment() {
        if (paymentType.equals("payment_pse")) {
            clearFormPse();
            checkPaymentOfPse();
        } else {
            if (isFromVoucherTicket()) {
                if (isValidDataOfPayU()) {
                    doPurchase(mTxtEmail.getText().toString(), null, null, null);
                }
            } else {
                checkPaymentOfPayU();
            }
        }
    }

    private void clearFormPse(){
        editKindPerson.setError(null);
        editBank.setError(null);
        editEmailPse.setError(null);
        editNameOwner.setError(null);
        editDocumentType.setError(null);
        editDocumentNumber.setError(null);
        editPhoneNumber.setError(null);
    }

    private void checkPaymentOfPse() {
        if (isValidDataOfPse()){
            executePse();
        }
    }

    /**
     * Needs bankSelected and documentTypeSelected, which only the selection dialog sets.
     * Validation checks the text those choices write into the fields. The order amounts are passed
     * as cents divided by 100. A member id is sent only when the activity has a loyalty campaign.
     * Each attempt builds a new controller, starts the payment, begins polling and then marks the
     * activity as processing.
     */
    private void executePse() {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        PaymentType paymentType = PaymentType.PaymentPse;
        OrderStatusUpdater statusUpdater = statusUpdaterPayUPse();
        paymentController = CmkCore.getInstance().getNewPaymentController(paymentType, order, statusUpdater);
        VistaBody vistaBody = new VistaBody.Builder()
                .customerType(SharedPreferencesHelper.getCustomerType())
                .build();
        Vista vista = new Vista(vistaBody);
        String memberId = newPurchaseActivity.getCampaignLoyalty() != null ?
                SharedPreferencesHelper.loadString("com.android.android.member_id") : null;

        PayUPsePaymentBuilder payUPsePaymentBuilder = new PayUPsePaymentBuilder(editNameOwner.getText().toString(),
                request,
                this.getActivity().getApplication().getBaseContext(),
                order.getTotalValueCents() / 100, order.getBookingFeeValueCents() / 100,
                editPhoneNumber.getText().toString(),
                editDocumentNumber.getText().toString(),
                editEmailPse.getText().toString(),
                bankSelected.getPseCode(),
                typePerson(),
                documentTypeSelected.getIso(), memberId);


        PsePayload payload = payUPsePaymentBuilder.getBuildPayment();

        PaymentParams paymentParams = new
                PaymentParams(payload, vista);
        paymentController.startPayment(paymentParams);
        paymentController.checkOrderStatus();
        updateInitPayment();
    }

    /**
     * On URL_REDIRECT, the bank page is opened unless a stored PSE result is already approved, in
     * which case the order is polled again instead. Any other message type reports a refund with
     * state "" and an empty transaction id. Because "" is not null, handleRefundResponse keeps it
     * rather than writing "ERROR".
     */
    private OrderStatusUpdater statusUpdaterPayUPse() {
        return new OrderStatusUpdater() {

            @Override
            public void orderFinishedWithStatus(StatusMessage result) {
                switch(result.getMessageOrderType()) {
                    case URL_REDIRECT:
                        if (pseInfo != null) {
                            if (!pseInfo.getLapTransactionState().equals("APPROVED")) {
                                dismissLoading();
                                setUrl(result.getResponse());
                            } else {
                                paymentController.checkOrderStatus();
                            }
                        } else {
                            dismissLoading();
                            setUrl(result.getResponse());
                        }
                        break;
                    default:
                        dismissLoading();
                        handleRefundResponse("", "");
                }
            }
            @Override
            public void orderCompletedWithErrors(CkcError error) {
                dismissLoading();
                showErrorDialog( getString(R.string.msg_transaction_error_declined));
                checkTimeOutToPaymentOrder();
            }

            @Override
            public void completedSuccessFully(SuccessfulPaymentResponse paymentResponse) {
                showQRDialog(paymentResponse.getVistaBookingId());
                sendEvents(paymentResponse.getVistaBookingId());
            }

        };
    }

    /**
     * The gateway response is JSON that Gson maps to PseUrlResponse for its redirect URL. If
     * parsing fails for any reason, a toast is shown and no page is opened.
     */
    private void setUrl(String url) {
        String pseUrl;
        try {
            pseUrl = new Gson().fromJson(url, PseUrlResponse.class).getRedirectUrl();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getString(R.string.payment_lab_diasble_pse), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each numeric state from PsePayment drives the screen. STATE_PAGE_READY reveals the bank
        // page. STATE_FINISHED closes it and either re-polls the order when approved or reports a
        // failure with the stored result. STATE_LOAD_ERROR, STATE_SSL_ERROR and STATE_PDF show an
        // error. STATE_LOADING shows the loader and STATE_LOADED hides it.
        psePayment.executePse(pseUrl, (pseInfo, state) -> {
            switch (state) {
                case PsePayment.STATE_PAGE_READY:
                    dismissLoading();
                    showWebViewPse();
                    break;
                case PsePayment.STATE_FINISHED:
                    // The result is kept on the field so that a later URL_REDIRECT status and
                    // showQRDialog can see it. The lambda parameter of the same name shadows the
                    // field.
                    this.pseInfo = pseInfo;
                    hideAllContent();
                    if (pseInfo != null && pseInfo.getLapTransactionState().equals("APPROVED")){
                        showLoading(getString(R.string.loading));
                        paymentController.checkOrderStatus();
                    }else{
                        checkErrorPse();
                    }
                    break;
                case PsePayment.STATE_PDF:
                    dismissLoading();
                    showErrorDialog(getString(R.string.payment_message_not_show_pdf));
                    break;
                case PsePayment.STATE_LOAD_ERROR:
                    hideAllContent();
                    showErrorDialog(getString(R.string.msg_transaction_error));
                    dismissLoading();
                    break;
                case PsePayment.STATE_SSL_ERROR:
                    hideAllContent();
                    showLoading(getString(R.string.loading));
                    dismissLoading();
                    showErrorDialog(getString(R.string.msg_transaction_error));
                    break;
                case PsePayment.STATE_LOADING:
                    showLoading(getString(R.string.loading));
                    break;
                case PsePayment.STATE_LOADED:
                    dismissLoading();
            }
        });

    }

    /**
     * Returns "N" only for the exact text "Persona natural" and "J" for anything else, including
     * other entries of the user_type array.
     */
    private String typePerson(){

        return editKindPerson.getText().toString().equals("Persona natural")?"N":"J";
    }

    /**
     * Hands the stored PSE result to the listener. That result is null when the web flow finished
     * without returning one.
     */
    private void checkErrorPse() {
        dismissLoading();
        listener.onReportPaymentFailure(pseInfo);
    }


    /**
     * Public. The panels are restored and the web view is closed only in onAnimationEnd, so the
     * page stays visible while it slides down. listener.showShoppingCart(true) reverses what
     * showWebViewPse hid.
     */
    public void hideAllContent() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_dow);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                psePayment.closeWebView();
                listener.showShoppingCart(true);
                webviewPse.setVisibility(View.GONE);
                panelPse.setVisibility(View.VISIBLE);
                panelMovie.setVisibility(View.VISIBLE);
                panelTerms.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        webviewPse.startAnimation(animation);

    }


    /**
     * Acts only while the web view is hidden, so a repeated STATE_PAGE_READY does not replay the
     * slide-up animation.
     */
    private void showWebViewPse() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        if (this.webviewPse.getVisibility() == View.GONE) {
            panelPse.setVisibility(View.GONE);
            listener.showShoppingCart(false);
            panelMovie.setVisibility(View.GONE);
            panelTerms.setVisibility(View.GONE);
            this.webviewPse.setVisibility(View.VISIBLE);
            this.webviewPse.startAnimation(animation);
        }
    }

    /**
     * Three paths exist. An account holder without a promo and with no stored cards gets full form
     * and card-number checks. An account holder with stored cards gets the short check and pays
     * with the selected card. Guests and promo purchases get full checks plus CVV and a minimum
     * document length. The name passed for account holders is the stored first name and last name
     * joined without a space, so "first" and "last" give "firstlast".
     */
    private void checkPaymentOfPayU() {
        if (mFilmSelected.isHasAccount() && !mReserve.isPromo()) {
            if (mUserCreditCards.isEmpty()) {
                if (isValidDataOfPayU() && isValidCreditCard()) {
                    // The card is built again from the form on every attempt.
                    mCreditCardToPay = getmCreditCardToPay();
                    // The card-panel phone is used when filled, otherwise the main phone field.
                    CustomTextInputEditText phone = mTxtPhoneCard.getText().toString().isEmpty() ? mTxtPhone : mTxtPhoneCard;
                    doPurchase(mTxtEmail.getText().toString(), phone.getText().toString(),
                            SharedPreferencesHelper.loadString("com.android.android.name") +
                                    SharedPreferencesHelper.loadString("com.android.android.lastname"),
                            SharedPreferencesHelper.loadString("com.android.android.user_session"));
                }

            } else if (validFieldsUserCard()) {
                // Falls back to the form when no stored card has been chosen.
                if (mCreditCardToPay == null) {
                    mCreditCardToPay = getmCreditCardToPay();
                }
                CustomTextInputEditText phone = mTxtPhoneCard.getText().toString().isEmpty() ? mTxtPhone : mTxtPhoneCard;
                doPurchase(mTxtEmail.getText().toString(), phone.getText().toString(),
                        SharedPreferencesHelper.loadString("com.android.android.name") +
                                SharedPreferencesHelper.loadString("com.android.android.lastname"),
                        SharedPreferencesHelper.loadString("com.android.android.user_session"));
            }
        } else {
            if (isValidDataOfPayU()) {
                if (isValidCreditCard() && isValidCVV() && isValidId()) {
                    mCreditCardToPay = getmCreditCardToPay();
                    doPurchase(mTxtEmail.getText().toString(), mTxtPhone.getText().toString(), mTxtCardName.getText().toString(),
                            SharedPreferencesHelper.loadString("com.android.android.guest_user_session"));
                }
            } else {
                // isValidDataOfPayU has already marked the failing field, and this toast adds a
                // general message.
                showToast(getString(R.string.msg_invalid_data_login_form));
            }


        }
    }

    /**
     * Builds the summary handed to listener.reserveFinished. The promo flag sets type 3 and is
     * then reset to false, so it applies to this purchase only. With no seats in the request,
     * seats are built from the relative row and consecutive positions, so row "F", position "7"
     * and 3 seats give "F7-F8-F9".
     */
    private void showQRDialog(String code) {
        PurchaseOrReserveFinished purchaseFinished = new PurchaseOrReserveFinished();
        if (SharedPreferencesHelper.loadBoolean("com.android.android.promo")) {
            purchaseFinished.setType(3);
        }
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
        purchaseFinished.setmTitle(mReserve.getMovie());
        purchaseFinished.setMail(mTxtEmail.getText().toString());
        purchaseFinished.setmTheatherName(mReserve.getNameTheater());
        purchaseFinished.setmDate(mReserve.getDate());
        if (mReserve.getTicketList() != null) {
            purchaseFinished.setmHour(mReserve.getHour());
        } else {
            purchaseFinished.setmHour(DateUtils.convertSchedule(mReserve.getFullHour()));
        }
        purchaseFinished.setmNumberSeats(mReserve.getNumbersReserve());
        if (request.getSeats() != null) {
            purchaseFinished.setmSeats(request.getSeats());
        } else {
            StringBuilder builder = new StringBuilder();
            int pos = Integer.parseInt(mReserve.getPosToShow());
            String line = "";
            for (int i = 0; i < mReserve.getNumbersReserve(); i++) {
                builder.append(line).append(mReserve.getFilaRelativa()).append(String.valueOf(pos + i));
                line = "-";
            }
            purchaseFinished.setmSeats(builder.toString());
        }
        purchaseFinished.setmCode(code);
        purchaseFinished.setmRoom(mReserve.getHall());
        purchaseFinished.setTicketList(mReserve.getTicketList());
        purchaseFinished.setSurchageIva(request.getIvaCharge());
        purchaseFinished.setmTotalValue(Util.removeDecimals(Double.parseDouble(request.getValor()) / 100 +
                (Double.parseDouble(request.getRecargoVenta()) / 100) + request.getValorConcessions()));
        // The total and booking fee shown come from the order's cents divided by 100D, so 2450000
        // cents shows 24500.
        purchaseFinished.setmTotalValue(Util.removeDecimals(order.getTotalValueCents() / 100D));
        purchaseFinished.setmSurchage(Util.removeDecimals(order.getBookingFeeValueCents() / 100D));
        // Only the PSE flow attaches its web-flow result to the summary.
        if (paymentType.equals("payment_pse")){
            purchaseFinished.setPaymentUrl(pseInfo);
        }
        dismissLoading();
        listener.reserveFinished(purchaseFinished);
    }


    /**
     * Shows the loader and routes a zero-total voucher to paymentVoucher. Everything else goes to
     * the card payment.
     */
    private void doPurchase(String mail, String phone, String name, String token) {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        if (isFromVoucherTicket()) {
            paymentVoucher();
        } else {
            doPayment(mail, phone, name);
        }
    }

    /**
     * Starts a PaymentVistaVoucher payment with no gateway payload (null). The customer details
     * from the form travel in the VistaBody. It shares statusUpdaterPayU with the card flow, so
     * refunds and errors are handled the same way.
     */
    private void paymentVoucher() {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        PaymentType paymentTypeCmk = PaymentType.PaymentVistaVoucher;
        OrderStatusUpdater statusUpdater = statusUpdaterPayU();
        paymentController = CmkCore.getInstance().getNewPaymentController(paymentTypeCmk, order, statusUpdater);

        VistaBody vistaBody = new VistaBody.Builder()
                .customerDNI(mTxtDocumentId.getText().toString())
                .customerEmail(mTxtEmail.getText().toString())
                .customerName(mTxtCardName.getText().toString())
                .customerPhone(mTxtPhone.getText().toString())
                .customerType(SharedPreferencesHelper.getCustomerType())
                .paymentInfo(new PaymentInfo(null, "8888888888888888", "VOUCHERA", "-", 0))
                .build();
        Vista vista = new Vista(vistaBody);
        PaymentParams paymentParams = new
                PaymentParams(null, vista);
        paymentController.startPayment(paymentParams);
        paymentController.checkOrderStatus();
    }

    /**
     * Stops order-status polling so that controller callbacks do not arrive after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (paymentController != null) {
            paymentController.cancelRequestOrderStatus();
        }
        super.onDestroy();
    }

    /**
     * A null state becomes "ERROR", while any other value, including "", is kept. The value is
     * valor/100 + recargo/100 + concessions, so "2000000", "350000" and 12000 give 20000 + 3500 +
     * 12000 = 35500. The date and theatre come from the reserve.
     */
    private void handleRefundResponse(String state, String transactionId) {
        Refund refund = new Refund();
        refund.setCodeTransaction(transactionId);
        if (state != null) {
            refund.setState(state);
        } else {
            refund.setState("ERROR");
        }
        refund.setValue(Util.removeDecimals(Double.parseDouble(request.getValor()) / 100 +
                (Double.parseDouble(request.getRecargoVenta()) / 100) + request.getValorConcessions()));
        refund.setDateTransaction(mReserve.getDate());
        refund.setTheater(mReserve.getNameTheater());
        dismissLoading();
        listener.onReportRefundPayment(refund);
    }


    /**
     * The document number comes from the chosen card when one exists, otherwise from the form. The
     * installments come from the form's field, or from the stored-card panel's field when that one
     * is empty. A type of PaymentPayU uses the form-card builder. Any other value, including
     * unset, uses the token builder, which needs mCreditCardToPay and sends its masked number and
     * the CVV typed in txtCvv.
     */
    private void doPayment(String mail, String phone, String name) {
        PaymentPayload paymentPayload = null;
        VistaBody vistaBody = null;
        String dni = mCreditCardToPay != null ? mCreditCardToPay.getIdentificationNumber() :
                mTxtDocumentId.getText().toString();

        String memberId = newPurchaseActivity.getCampaignLoyalty() != null ?
                SharedPreferencesHelper.loadString("com.android.android.member_id") : null;

        if (paymentTypeCmkCore == PaymentType.PaymentPayU) {

            PayUPaymentBuilder paymentBuilder = new PayUPaymentBuilder(mCreditCardToPay,
                    mTxtCardInstallmentsNumber.getText().toString().isEmpty()?
                            mTxtCardBill.getText().toString() :
                            mTxtCardInstallmentsNumber.getText().toString(),
                    request,
                    this.getActivity().getApplication().getBaseContext(),
                    order.getTotalValueCents() / 100, order.getBookingFeeValueCents() / 100,
                    phone, dni,
                    mail, paymentMethod, memberId);
            paymentPayload = paymentBuilder.getBuildPayment();
            vistaBody = new VistaBody.Builder()
                    .customerType(SharedPreferencesHelper.getCustomerType())
                    .build();
        } else {
            PayUPaymentTokenizationBuilder paymentBuilder = new PayUPaymentTokenizationBuilder(mCreditCardToPay.getCreditCardTokenId(),
                    mCreditCardToPay,
                    mTxtCardInstallmentsNumber.getText().toString().isEmpty()?
                            mTxtCardBill.getText().toString() :
                            mTxtCardInstallmentsNumber.getText().toString(),
                    request,
                    getContext(),
                    order.getTotalValueCents() / 100, order.getBookingFeeValueCents() / 100,
                    phone, dni,
                    mail, mCreditCardToPay.getPaymentMethod(), txtCvv.getText().toString(), memberId);
            paymentPayload = paymentBuilder.getBuildPayment();
            vistaBody = new VistaBody.Builder()
                    .customerType(SharedPreferencesHelper.getCustomerType())
                    .paymentInfo(new PaymentInfo.Builder()
                            .billFullOutstandingAmount(true)
                            .cardNumber(mCreditCardToPay.getMaskedNumber())
                            .build())
                    .build();
        }
        executePaymentPayU(paymentPayload, vistaBody);
    }


    /**
     * Builds a new controller for the current paymentTypeCmkCore. It then starts the payment,
     * begins polling and marks the host activity as processing.
     */
    private void executePaymentPayU(PaymentPayload paymentPayload, VistaBody vistaBody) {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message));
        OrderStatusUpdater statusUpdater = statusUpdaterPayU();
        paymentController = CmkCore.getInstance().getNewPaymentController(paymentTypeCmkCore, order, statusUpdater);
        Vista vista = new Vista(vistaBody);
        PaymentParams paymentParams = new
                PaymentParams(paymentPayload, vista);
        paymentController.startPayment(paymentParams);
        paymentController.checkOrderStatus();
        updateInitPayment();
    }

    /**
     * Shared by the card and voucher payments. REFUND parses the response into PaymentResponse and
     * reports its state and transaction id. REFUND_ERROR reports state "ERROR". ERROR shows a
     * generic dialog and checks the purchase timer. Any other message type only dismisses the
     * loader.
     */
    private OrderStatusUpdater statusUpdaterPayU() {

        return new OrderStatusUpdater() {

            @Override
            public void orderFinishedWithStatus(StatusMessage result) {
                dismissLoading();
                switch (result.getMessageOrderType()) {

                    case REFUND:
                        PaymentResponse paymentResponse = new Gson().fromJson(result.getResponse(), PaymentResponse.class);
                        handleRefundResponse(paymentResponse.transactionResponse.state,  paymentResponse.transactionResponse.transactionId);
                        break;
                    case REFUND_ERROR:
                        handleRefundResponse(null, "");
                        break;
                    case ERROR:
                        showErrorDialog(getString(R.string.msg_error_undefined));
                        checkTimeOutToPaymentOrder();
                        break;

                }
            }
            @Override
            public void orderCompletedWithErrors(CkcError error) {
                dismissLoading();
                showErrorDialog(getString(R.string.msg_transaction_error_declined));
                checkTimeOutToPaymentOrder();
            }

            @Override
            public void completedSuccessFully(SuccessfulPaymentResponse paymentResponse) {
                showQRDialog(paymentResponse.getVistaBookingId());
                sendEvents(paymentResponse.getVistaBookingId());
            }

        };
    }

    /**
     * Runs after a successful payment: it subscribes to the film's purchase group and then sends
     * both analytics events.
     */
    private void sendEvents(String code) {
        subscribePurchases();
        sendAnalyticsNotification();
        setAnalyticsPurchase(code);
    }

    /**
     * The subscription result and error are ignored.
     */
    private void subscribePurchases() {
        getNewSubscribeGroup().subscribeToAGroup(new PurchasesSubscriptions(Util.getTitle(mFilmSelected.getTitle())),
                ((result, error) -> {
                    return Unit.INSTANCE;
                }));
    }

    /**
     * Sends the push-purchase event only when the stored notification name is longer than one
     * character. The stored push data is cleared afterwards whether or not the event was sent.
     */
    private void sendAnalyticsNotification() {
        String notificationName = SharedPreferencesHelper.loadString("key_notification_name");
        if (notificationName != null && !notificationName.isEmpty() && notificationName.length() > 1) {

            Bundle analytics = new Bundle();
            analytics.putString("notification_name", notificationName);
            analytics.putString("type_of_tickets", getTypeTickets());
            analytics.putString("tickets_quantity", String.valueOf(countTickets()));
            analytics.putDouble("amount", getAmountOrder());
            sendEventAnalytics(analytics, "in_app_push_purchase");
        }
        SharedPreferencesHelper.clearEventPush();
    }

    /**
     * Parses the request value as an integer and divides it as a double, so "2000050" gives
     * 20000.5.
     */
    private double getAmountOrder() {
        double vlorPurchase = Integer.parseInt(request.getValor());
        return vlorPurchase / 100;
    }


    /**
     * A ticket is listed when getQty is positive, and a multiplier is added only when the selected
     * quantity is above 1. For example, "General x2 - Kids". The " - " separator is added unless
     * the ticket is the last entry of the list.
     */
    private String getTypeTickets() {
        Ticket ticket;
        StringBuilder tickets = new StringBuilder();
        for (int i = 0; i < mReserve.getTicketList().size(); i++) {
            ticket = mReserve.getTicketList().get(i);
            if (ticket.getQty() > 0) {
                tickets.append(ticket.getDescription()).append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    tickets.append("x").append(ticket.getQuantitySelected());
                }
                if (i + 1 != mReserve.getTicketList().size()) {
                    tickets.append(" - ");
                }
            }
        }
        return tickets.toString();
    }

    /**
     * Sums the selected quantities over every ticket in the reserve.
     */
    private int countTickets() {
        int ticket = 0;
        for (Ticket t : mReserve.getTicketList()) {
            ticket += t.getQuantitySelected();
        }
        return ticket;
    }


    /**
     * Adds valor and recargo exactly as parsed, without dividing by 100, plus the concessions
     * value, and casts the result to float. The currency is fixed as "COP", and the booking code
     * goes in as the coupon.
     */
    private void setAnalyticsPurchase(String code) {
        double mvalor = Double.valueOf(request.getValor());
        double mrecargo = Double.valueOf(request.getRecargoVenta());
        float total = (float) (mvalor + mrecargo + request.getValorConcessions());
        Bundle analytics = new Bundle();
        analytics.putString("coupon", code);
        analytics.putString("currency", "COP");
        analytics.putFloat("value", total);
        analytics.putFloat("tax", (float) mrecargo);
        analytics.putString("transaction_id", String.valueOf(transactionId));
        sendEventAnalytics(analytics, "ecommerce_purchase");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on the event bus only while the fragment is started, and onStop reverses it.
        CinemarkApplication.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CinemarkApplication.getEventBus().unregister(this);
    }


    /**
     * Required by the picker interface. Only the one-argument onCountSelected acts on the choice.
     */
    @Override
    public void onCountSelected(int count, Ticket ticket) {

    }

    @Override
    public void onNegativeClick(int type) {
    }

    @Override
    public void onPositiveClick(int type) {

    }


    /**
     * commitAllowingStateLoss lets the dialog be added from asynchronous payment callbacks even
     * after the fragment state is saved. In that case the dialog is not restored.
     */
    private void showErrorDialog(String message) {
        CinemarkAlertDialogFragment alertDialog = CinemarkAlertDialogFragment.newInstance(this, TRANSACTION_PAYMENT_ERROR, null,
                message, null, null, getString(R.string.btn_close));
        // Show alertDialog for check information
        getFragmentManager().beginTransaction()
                .add(alertDialog, null)
                .commitAllowingStateLoss();
    }


    /**
     * Requires at least 5 characters, so "1234" fails and "12345" passes.
     */
    private boolean isValidId() {
        if (mTxtDocumentId.getText().toString().length() < 5) {
            mTxtDocumentId.setError(getString(R.string.msg_invalid_id));
            return false;
        }
        return true;
    }

    /**
     * Offers 1 to 24 installments. The choice arrives in onCountSelected(int).
     */
    private void showNumberPicker() {
        NumberPickerDialogFragment numberPickerDialogFragment = NumberPickerDialogFragment.newInstance(this, 1, 24,
                getString(R.string.lab_select_installments_number));
        getChildFragmentManager().beginTransaction().add(numberPickerDialogFragment, "fragment_numberPicker").commit();
    }

    /**
     * Fetches the stored tokens for the saved member id. With none, the form and save-card panels
     * are shown. Otherwise the saved email and phone are filled in, the mode switches to
     * tokenisation, the list is replaced, and the first card is marked selected and shown.
     */
    private void queryCreditCards() {
        showLoading(getString(R.string.updating_user_loading_message));
        String memberId = SharedPreferencesHelper.loadString("com.android.android.member_id");
        CmkCore.getInstance().getPayUHelper().getCardTokens(memberId, creditCardTokens -> {
            dismissLoading();
            if (creditCardTokens.isEmpty()) {
                mPanelSaveCard.setVisibility(View.VISIBLE);
                mPanelNoCard.setVisibility(View.VISIBLE);
            } else {
                String userEmail = SharedPreferencesHelper.loadString("com.android.android.mail");
                String userPhone = SharedPreferencesHelper.loadString("com.android.android.phone");
                mTxtEmail.setText(userEmail);
                mTxtPhoneCard.setText(userPhone);
                paymentTypeCmkCore = PaymentType.PaymentPayUTokenization;
                mUserCreditCards.clear();
                mUserCreditCards.addAll(CreditCardMapper.mapperCreditCardTokens(creditCardTokens));
                mPanelUserCard.setVisibility(View.VISIBLE);
                labAddCard.setVisibility(View.VISIBLE);
                mUserCreditCards.get(0).setSelected(true);
                mCreditCardToPay = mUserCreditCards.get(0);
                loadCardSelected(mCreditCardToPay);
                mPanelSaveCard.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Closes the alert by looking it up under its fragment tag. It acts only for the payment-error
     * dialog type.
     */
    @Override
    public void onNeutralClick(int type) {
        if (type == TRANSACTION_PAYMENT_ERROR) {
            Fragment alertDialogFragment = getFragmentManager() != null ?
                    getFragmentManager().findFragmentByTag("dialog_fragment_cinemark") : null;
            if (alertDialogFragment != null) {
                ((DialogFragment) alertDialogFragment).dismiss();
            }
        }
    }

    @OnClick(R.id.txt_card_installments)
    void onInstallmentsClick() {
        showNumberPicker();
    }


    /**
     * For promo tickets, the number is rejected only when a bin list exists and the number does
     * not match it. An empty bin list accepts any number. Non-promo numbers go through
     * CreditCardUtils.isValidCardNumber instead.
     */
    private boolean isValidCreditCard() {
        if (mReserve.isPromo()) {
            if (!getBinesByTicket().isEmpty() && !CreditCardUtils.isAvailableForPromo(mTxtCardNumber.getText().toString(), getBinesByTicket())) {
                showToast(getString(R.string.msg_invalid_promo_credit_card));
                return false;
            }

        } else if (!CreditCardUtils.isValidCardNumber(mTxtCardNumber.getText().toString())) {
            showToast(getString(R.string.msg_invalid_credit_card));
            return false;
        }
        return true;
    }

    /**
     * Joins the bin lists of every ticket, keeping duplicates and skipping tickets whose list is
     * null.
     */
    private ArrayList<String> getBinesByTicket() {
        ArrayList<String> binList = new ArrayList<>();
        for (Ticket ticket : mReserve.getTicketList()) {
            if (ticket.getBinesForCards() != null) {
                binList.addAll(ticket.getBinesForCards());
            }
        }
        return binList;
    }

    /**
     * Fails when the card number does not pass checkCreditCard or the code is shorter than 3
     * characters. The CVV field shows the error in either case.
     */
    private boolean isValidCVV() {
        if (CreditCardUtils.checkCreditCard(mTxtCardNumber.getText().toString(), mReserve.isPromo(), getBinesByTicket())) {
            if (mTxtCardCode.getText().toString().length() >= 3) {
                return true;
            }
        }
        mInputTxtCVV.setError(getString(R.string.msg_invalid_cvv));
        return false;
    }

    /**
     * Sets the brand string sent with the card and loads the matching icon. Any unlisted type,
     * INVALID included, clears the brand and shows the invalid-card icon.
     */
    private void setTradeMark(CreditCardUtils.CardType cardType) {
        if (cardType == CreditCardUtils.CardType.MASTER) {
            paymentMethod = "MASTERCARD";
            Picasso.get().load(R.drawable.ic_mastercard).into(mImgCardTrademark);
        } else if (cardType == CreditCardUtils.CardType.VISA) {
            paymentMethod = "VISA";
            Picasso.get().load(R.drawable.ic_visa).into(mImgCardTrademark);
        } else if (cardType == CreditCardUtils.CardType.AMEX) {
            paymentMethod = "AMEX";
            Picasso.get().load(R.drawable.ic_amex).into(mImgCardTrademark);
        } else if (cardType == CreditCardUtils.CardType.DINERS) {
            paymentMethod = "DINERS";
            Picasso.get().load(R.drawable.ic_diners).into(mImgCardTrademark);
        } else {
            paymentMethod = "";
            Picasso.get().load(R.drawable.ic_credit_card_invalid).into(mImgCardTrademark);
        }

    }

    /**
     * Bins take part only for promo reserves. AMEX gets its own CVV length, and every other type,
     * INVALID included, gets the common length.
     */
    private void selectTypeTrademark(String cardNumber) {
        CreditCardUtils.CardType cardType = CreditCardUtils.getCardType(cardNumber, mReserve.isPromo(), mReserve.isPromo() ?
                getBinesByTicket() : null);
        if (cardType != CreditCardUtils.CardType.INVALID) {
            int codeLength = CreditCardUtils.COMMON_CVV2_LENGTH;
            if (cardType == CreditCardUtils.CardType.AMEX) {
                codeLength = CreditCardUtils.AMEX_CVV2_LENGTH;
            }
            mTxtCardCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
            setTradeMark(cardType);
        } else {
            try {
                mTxtCardCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CreditCardUtils.COMMON_CVV2_LENGTH)});
                setTradeMark(cardType);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Midnight sessions show the original showtime instead of the session's listed showtime.
     */
    private void loadDataTheater() {
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        }

        mLabTheater.setText(mFilmSelected.getTheater().getName());
        Picasso.get().load(ImageFilmsUtil.buildURLImage(mFilmSelected.getGraphicUrl())).into(mFilmImage);
    }

    /**
     * Fixes the mode to PaymentPayU before anything else. Guests and promo purchases see the card
     * form at once, while account holders wait for queryCreditCards. The image span replaces the
     * last character of the save-card text.
     */
    private void loadViews() {
        showLoading(getString(R.string.loading));
        paymentTypeCmkCore = PaymentType.PaymentPayU;
        mPanelPayment.setVisibility(View.VISIBLE);
        if (!mFilmSelected.isHasAccount()) {
            mPanelNoCard.setVisibility(View.VISIBLE);
            mPanelSaveCard.setVisibility(View.GONE);
            dismissLoading();
        } else {
            if (mReserve.isPromo()) {
                mPanelNoCard.setVisibility(View.VISIBLE);
                mPanelSaveCard.setVisibility(View.GONE);
                dismissLoading();
            } else {
                queryCreditCards();
            }
        }
        ImageSpan is = new ImageSpan(getContext(), R.drawable.payu);
        SpannableString sB = new SpannableString(getString(R.string.msg_save_card));
        sB.setSpan(is, sB.length() - 1, sB.length(), 0);
        mLabPayu.setText(sB);
        if (mReserve.isPromo()) {
            // The promo bin is set before cardNumberWatcher is added below, so this prefill does
            // not trigger a brand lookup.
            mTxtCardNumber.setText(mReserve.getBinSelected());
        }

        // On leaving the field, the brand is refreshed only when the number passes
        // isValidCreditCard.
        mTxtCardNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (isValidCreditCard()) {
                    selectTypeTrademark(mTxtCardNumber.getText().toString());
                }
            }
        });

        mTxtCardNumber.addTextChangedListener(cardNumberWatcher);
        mTxtCardExpirationDate.addTextChangedListener(this);
    }

    /**
     * Does nothing when the reserve has no concessions.
     */
    private void loadConcessions() {
        if (!mReserve.getmConcessions().isEmpty()) {

            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerConcessions.setLayoutManager(mLayoutManager);
            mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
            ConcessionsFinishedAdapter mAdapter = new ConcessionsFinishedAdapter(getContext(),
                    mReserve.getmConcessions(), false);
            mRecyclerConcessions.setAdapter(mAdapter);
        }
    }

    /**
     * One picker serves both installments fields. When the card form panel is visible its field
     * gets the count, otherwise the stored-card field does.
     */
    @Override
    public void onCountSelected(int count) {
        if (mPanelNoCard.getVisibility() == View.VISIBLE) {
            mTxtCardInstallmentsNumber.setText(String.valueOf(count));
        } else {
            mTxtCardBill.setText(String.valueOf(count));
        }
    }

    /**
     * Formats MM/ as the user types. "3" becomes "03/", "1" stays as it is, "1" then "12" becomes
     * "12/", and "13" or "00" clears the field with a toast. Deleting "12/" to "12" trims the text
     * to "1", removing the slash and the digit together. Each setText here runs this method again
     * before mLastInput is saved.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (s.length() == 2 && !mLastInput.endsWith("/")) {
            int input_month = Integer.parseInt(input);
            if (input_month < 1 || input_month > 12) {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(getContext(), getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();

            } else {
                mTxtCardExpirationDate.setText(String.format("%s/", mTxtCardExpirationDate.getText().toString()));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());

            }
        } else if (s.length() == 2 && mLastInput.endsWith("/")) {
            int input_month = Integer.parseInt(input);
            if (input_month <= 12) {
                mTxtCardExpirationDate.setText(mTxtCardExpirationDate.getText().toString().substring(0, 1));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            } else {
                mTxtCardExpirationDate.setText("");
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
                Toast.makeText(getContext(), getString(R.string.msg_invalid_month), Toast.LENGTH_LONG).show();
            }
        } else if (s.length() == 1) {
            if (Integer.parseInt(input) > 1) {
                mTxtCardExpirationDate.setText(String.format("0%s/", mTxtCardExpirationDate.getText().toString()));
                mTxtCardExpirationDate.setSelection(mTxtCardExpirationDate.getText().toString().length());
            }
        }
        mLastInput = mTxtCardExpirationDate.getText().toString();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sets this fragment as the dialog's target with request code 12, so the dialog can reach it.
     */
    private void showDialogMethodPayment(Boolean isActiveMethod) {
        PaymentTypeDialogFragment paymentDoalog = PaymentTypeDialogFragment.Companion.newInstance(TAG_FRAGMET, isActiveMethod);
        paymentDoalog.setTargetFragment(this, 12);
        paymentDoalog.show(getFragmentManager(), PaymentTypeDialogFragment.Companion.getTAG());
    }

    /**
     * The bank list fills asynchronously, and its first entry is dropped, matching the count check
     * in onCreateView. An empty response cancels the order. The bank picker shows whatever the
     * list holds at the moment it is tapped. Person types come from the user_type resource array
     * and document types from JsonArrayDocumentType.jsonData.
     */
    private void loadFormPse() {
        panelPse.setVisibility(View.VISIBLE);
        contentPse.setVisibility(View.VISIBLE);
        contentPayU.setVisibility(View.GONE);
        mPanelTax.setVisibility(View.GONE);
        ImageSpan is = new ImageSpan(getContext(), R.drawable.ic_pse_form);
        SpannableString sB = new SpannableString(getString(R.string.msg_save_card));
        sB.setSpan(is, sB.length() - 1, sB.length(), 0);
        mLabPayu.setText(sB);
        showLoading(getString(R.string.loading));

        List<Bank> banks = new ArrayList<>();
        CmkCore.getInstance().getPayUHelper().getListBanks(banksResponse -> {
            if (banksResponse.isEmpty()) {
                showToast(getString(R.string.payment_lab_diasble_pse));
                cancelOrder();
            }else {
                banksResponse.remove(0);
                banks.addAll(banksResponse);
            }
            dismissLoading();
            return Unit.INSTANCE;
        });


        editKindPerson.setOnClickListener(view -> {
            final List<String> personList = new ArrayList<>();
            final String[]  personType= getResources().getStringArray(R.array.user_type);
            for (String person : personType) {
                personList.add(person);
            }
            showDialogSelection(personList, OBJECT_PERSON_TYPE, R.string.purchase_hint_kind_of_person );
        });

        editBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogSelection(banks, OBJECT_DESCRIPTION_BANK, R.string.purchase_hint_bank );
            }
        });

        editDocumentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonArrayDocumentType jsonArrayDocumentType = JsonArrayDocumentType.create(JsonArrayDocumentType.jsonData);
                showDialogSelection(jsonArrayDocumentType.getTypesDocuments(), OBJECT_DOCUMENT_TYPE, R.string.purchase_hint_document_type);
            }
        });


    }

    /**
     * Closes the flow, clears the stored push data, cancels the open orders and then finishes the
     * host activity, in that order.
     */
    private void cancelOrder(){
        newPurchaseActivity.onClose();
        SharedPreferencesHelper.clearEventPush();
        newPurchaseActivity.cancelOrdersOpen();
        newPurchaseActivity.finishActivity();
    }


    /**
     * Passes the option key through to onOptionSelected, which routes the picked item by it.
     */
    private void showDialogSelection(List<?> personList, int optionKey, int title){
        SelectionDialog.Companion.newInstance(optionKey, getString(title),
                onClickItemDialog(), personList)
                .show(getFragmentManager(), SelectionDialog.Companion.getTAG());
    }

    /**
     * Writes the picked item's text into its field, which the PSE validation then checks. Bank and
     * document-type picks are also kept as objects, because executePse reads their codes.
     */
    private SelectionDialog.OnClickItem onClickItemDialog(){
        return new SelectionDialog.OnClickItem() {
            @Override
            public void onOptionSelected(int conceptId, Object itemObject) {

                switch (conceptId) {
                    case OBJECT_PERSON_TYPE:
                        String personType = itemObject.toString();
                        editKindPerson.setText(personType);
                        break;
                    case OBJECT_DESCRIPTION_BANK:
                        bankSelected = (Bank) itemObject;
                        editBank.setText(bankSelected.toString());
                        break;
                    case OBJECT_DOCUMENT_TYPE:
                        documentTypeSelected = (DocumentType) itemObject;
                        editDocumentType.setText(documentTypeSelected.toString());
                        break;
                }
            }
        };
    }

    /**
     * Only stores the mode. showPaymentLayout applies it to the screen.
     */
    public void loadForm(String paymentType){

        this.paymentType = paymentType;
    }

    public boolean isActiveWebViewPse(){
        return psePayment.getActiveWebView();
    }


    /**
     * Gives the card name, "-" and the last four characters of the number, so a card named "Visa"
     * ending in 3456 gives "Visa-3456". In the voucher flow, it gives the typed name followed by
     * "-8888".
     */
    private String getNumberCard() {
        if (isFromVoucherTicket()) {
            return mTxtCardName.getText().toString() + "-8888";
        }
        String mask = mCreditCardToPay.getNumber() == null ? mCreditCardToPay.getMaskedNumber() : mCreditCardToPay.getNumber();

        return mCreditCardToPay.getName() + "-" + mask.substring(mask.length() - 4);
    }

    /**
     * Both conditions must hold, and a missing order never counts as a voucher. A voucher ticket
     * whose order total is not zero goes through the card flow.
     */
    private boolean isFromVoucherTicket() {
        return order != null && mReserve.getTicketType().equals("Voucher_Fragment") &&
                (order.getTotalValueCents() == 0);
    }

    /**
     * Marks the host activity as processing after the PSE or card payment has started.
     */
    private void updateInitPayment() {
        ((NewPurchaseActivity) getActivity()).setStatePurchaseProcessing();
    }

    /**
     * Resets the host to the unassigned state after a failed payment. If its timer has already run
     * out, it shows the closing-time notice.
     */
    private void checkTimeOutToPaymentOrder() {
        NewPurchaseActivity newPurchaseActivity = (NewPurchaseActivity) getActivity();
        newPurchaseActivity.setStatePurchaseUnassigned();
        if (newPurchaseActivity.isFinishedTimer()) {
            newPurchaseActivity.showCloseTime();
        }
    }


}
