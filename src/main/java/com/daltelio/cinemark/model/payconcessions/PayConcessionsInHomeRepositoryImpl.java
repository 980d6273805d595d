package com.daltelio.cinemark.model.payconcessions;

import com.daltelio.cinemark.domain.BankRequest;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.ConcessionPurchase;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.domain.FeeConcessionObjectValue;
import com.daltelio.cinemark.domain.Merchant;
import com.daltelio.cinemark.domain.NottificaEmail;
import com.daltelio.cinemark.domain.OrderPayment;
import com.daltelio.cinemark.domain.PaymentInfo;
import com.daltelio.cinemark.domain.Refund;
import com.daltelio.cinemark.domain.ResponseFeeConcession;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.domain.mappers.ConcessionMapper;
import com.daltelio.cinemark.mapper.CreditCardMapper;
import com.daltelio.cinemark.mapper.OrderMapper;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.net.responses.BanksListResponse;
import com.daltelio.cinemark.net.responses.PaymentResponse;
import com.daltelio.cinemark.net.responses.ReportMailResponse;
import com.daltelio.cinemark.net.responses.ReportPaymentResponse;
import com.daltelio.cinemark.nottifica.NottificaTransactional;
import com.daltelio.cinemark.payu.RefundPayment;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.util.AppConstants;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SingleLiveEvent;
import com.daltelio.cinemark.util.Util;
import com.daltelio.cinemark.util.coderesponse.CodeResponsePayment;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.ConcessionRequest;
import com.garnolix.ckc.domain.request.FeeConcession;
import com.garnolix.ckc.domain.request.Movie;
import com.garnolix.ckc.domain.request.OrderConcession;
import com.garnolix.ckc.pay_u.domain.request.BankListInformation;
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays a concession purchase made from home. Every outcome reaches the screen through
 * {@link #getResultRequest()}:
 * <ul>
 * <li>doPayment: ProcessPurchase, then SuccesfullOrder with the cart whose order is to be paid,
 * or ErrorOrderConcession;</li>
 * <li>loadBanks / loadBanksPSE: SuccesfullBanks or ErrorLoadBanks;</li>
 * <li>queryCreditsCards: GetCreditCards with the member's saved cards, or ShowViewsCards when he
 * has none;</li>
 * <li>checkPaymentPSE: IsAvalaiblePSE;</li>
 * <li>onSuccessFullPayment: Succesfull; onUnSuccessFullPayment: UnSuccesfullPayment;</li>
 * <li>executeRefundFromPAYU: ExecuteRefund with what the refund screen shows;</li>
 * <li>reportPayment / sendPaymentVistaByPse: SetAnalytic with the booking id, then
 * FinishPayConcessions; or ErrorOrderConcession;</li>
 * <li>sendEmail: SuccesfullEmail or ErrorSendEmail.</li>
 * </ul>
 * The transaction's states and receipt go to the alerts API once doPayment has opened it there.
 */
public class PayConcessionsInHomeRepositoryImpl implements PayConcessionsInHomeRepository {

    private static final String PAYU_URL = "https://api.payulatam.com/payments-api/4.0/service.cgi";
    private static final String JSON = "application/json";
    private static final List<String> REFUND_STATES = Arrays.asList("APPROVED", "DECLINED", "ERROR", "PENDING");
    private static final NottificaTransactional.ResponseNottifica IGNORE_ANSWER = (isSuccessFull, msj) -> {
    };

    private final CinemarkApi mCinemarkApi;
    private final SingleLiveEvent<CodeResponsePayment> resultRequest = new SingleLiveEvent<>();
    private ConcessionPurchase mConcessionSelected;
    private NottificaTransactional transactional;
    private boolean isTransactionOpen;
    private String payType = "";
    private PaymentResponse lastResponse;
    private CreditCard lastCreditCard;
    private String printStream = "";
    private FirebaseFirestore firebaseFirestore;

    public PayConcessionsInHomeRepositoryImpl(CinemarkApi cinemarkApi) {
        mCinemarkApi = cinemarkApi;
    }

    @Override
    public SingleLiveEvent<CodeResponsePayment> getResultRequest() {
        return resultRequest;
    }

    @Override
    public void setConcessionSelected(ConcessionPurchase mConcessionSelected) {
        this.mConcessionSelected = mConcessionSelected;
    }

    /**
     * The PSE switch of the remote settings, as stored ("true" offers PSE).
     */
    @Override
    public String isShowPayment() {
        return Util.getKeyFromDatabase("isActivatePSECMKCore");
    }

    @Override
    public String getUserSessionId(boolean isGuestUser) {
        return SharedPreferencesHelper.loadString(isGuestUser
                ? "com.android.android.guest_user_session" : "com.android.android.user_session");
    }

    @Override
    public void loadFireStoreSettings() {
        firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseFirestore.setFirestoreSettings(new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build());
    }

    /**
     * Keeps a record of the payment step in the log collection the purchase screens write to.
     */
    public void logPayments(Object obj) {
        if (firebaseFirestore == null) {
            loadFireStoreSettings();
        }
        firebaseFirestore.collection("cmkapp_log")
                .document("concessions").collection(getUserSessionId(mConcessionSelected.isGuestUser()))
                .add(obj);
    }

    /**
     * PSE banks through the core client.
     */
    @Override
    public void loadBanks() {
        CmkCore.getInstance().getPayUHelper().getListBanks(banks -> {
            resultRequest.setValue(banks.isEmpty()
                    ? new CodeResponsePayment.ErrorLoadBanks("Error")
                    : new CodeResponsePayment.SuccesfullBanks(banks));
            return Unit.INSTANCE;
        });
    }

    /**
     * PSE banks straight from PayU.
     */
    @Override
    public void loadBanksPSE() {
        BankRequest request = new BankRequest("GET_BANKS_LIST", new Merchant("YOUR_API_LOGIN", "YOUR_API_KEY"));
        request.setBankListInformation(new BankListInformation("PSE", "CO"));
        mCinemarkApi.getBankListPse(JSON, JSON, PAYU_URL, request).enqueue(new Callback<BanksListResponse>() {
            @Override
            public void onResponse(Call<BanksListResponse> call, Response<BanksListResponse> response) {
                BanksListResponse body = response.body();
                if (body != null && body.getBanks() != null && !body.getBanks().isEmpty()) {
                    resultRequest.setValue(new CodeResponsePayment.SuccesfullBanks(body.getBanks()));
                } else {
                    resultRequest.setValue(new CodeResponsePayment.ErrorLoadBanks(
                            body != null && body.getError() != null ? body.getError() : "Error"));
                }
            }

            @Override
            public void onFailure(Call<BanksListResponse> call, Throwable t) {
                resultRequest.setValue(new CodeResponsePayment.ErrorLoadBanks(String.valueOf(t.getMessage())));
            }
        });
    }

    @Override
    public void queryCreditsCards() {
        String memberId = SharedPreferencesHelper.loadString("com.android.android.member_id");
        CmkCore.getInstance().getPayUHelper().getCardTokens(memberId, creditCardTokens -> {
            if (creditCardTokens.isEmpty()) {
                resultRequest.setValue(CodeResponsePayment.ShowViewsCards.INSTANCE);
            } else {
                resultRequest.setValue(new CodeResponsePayment.GetCreditCards(
                        new ArrayList<>(CreditCardMapper.mapperCreditCardTokens(creditCardTokens))));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * PSE is offered when the remote settings switch it on; its receipt goes to the buyer's e-mail,
     * so that must be valid.
     */
    @Override
    public void checkPaymentPSE(String email) {
        resultRequest.setValue(new CodeResponsePayment.IsAvalaiblePSE(
                "true".equals(isShowPayment()) && email != null && Util.isValidEmail(email)));
    }

    /**
     * Opens the transaction at the alerts API, then a cart for the theater with the purchase's
     * concessions (and its fee item), whose order the screen pays.
     */
    @Override
    public void doPayment(String email, NetworkModule networkModule, String payType) {
        this.payType = payType;
        resultRequest.setValue(CodeResponsePayment.ProcessPurchase.INSTANCE);
        transactional = new NottificaTransactional(networkModule, !mConcessionSelected.isGuestUser());
        transactional.getIdForTransaction(email, payType, (isSuccessFull, msj) -> {
            isTransactionOpen = isSuccessFull;
            if (isSuccessFull) {
                transactional.changeStatusPending(IGNORE_ANSWER);
            }
            orderConcessions();
        });
    }

    private void orderConcessions() {
        Theater theater = mConcessionSelected.getMTheaterSelected();
        Movie movie = new Movie.BuilderWithConcessions()
                .cinemaId(Integer.parseInt(theater.getId()))
                .cinemaAddress(theater.address != null ? theater.address : "")
                .cinemaName(theater.name != null ? theater.name : "")
                .build();
        CmkCore.getInstance().getNewShoppingCart(getUserSessionId(mConcessionSelected.isGuestUser()), movie, cart -> {
            if (cart == null) {
                onOrderError();
            } else {
                cart.addConcessions(buildOrderConcession(), order -> {
                    if (order == null) {
                        onOrderError();
                    } else {
                        mConcessionSelected.setOrder(OrderMapper.mapperOrder(order));
                        mConcessionSelected.setOrderAdded(true);
                        resultRequest.setValue(new CodeResponsePayment.SuccesfullOrder(mConcessionSelected, payType, cart));
                    }
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }

    private OrderConcession buildOrderConcession() {
        ArrayList<ConcessionRequest> concessions = new ArrayList<>();
        for (Concession concession : mConcessionSelected.getConcessionsToPay()) {
            if (concession.getQtySelected() > 0) {
                concessions.add(concessionRequest(concession, concession.getQtySelected()));
            }
        }
        Concession fee = mConcessionSelected.getFeeConcession();
        FeeConcessionObjectValue feeSettings = feeConcessionSettings();
        if (fee != null) {
            concessions.add(concessionRequest(fee, 1));
        }
        OrderConcession orderConcession = new OrderConcession.Builder().concessions(concessions).build();
        boolean feeEnabled = fee != null && feeSettings.isFeeConcessionEnabled();
        orderConcession.setFeeConcession(new FeeConcession.BuilderFeeConcession()
                .isFeeConcessionEnabled(feeEnabled)
                .addFeeConcessionId(feeEnabled && feeSettings.getFeeConcessionId() != null ? feeSettings.getFeeConcessionId() : "")
                .feeConcessionTab(feeEnabled && feeSettings.getFeeConcessionTab() != null ? feeSettings.getFeeConcessionTab() : "")
                .build());
        return orderConcession;
    }

    private ConcessionRequest concessionRequest(Concession concession, int quantity) {
        return new ConcessionRequest(concession.getDescription(), concession.getId(), concession.getPriceInCents(), quantity,
                ConcessionMapper.Companion.getConcessionPackageChildItems(concession.getPackageChildItems() != null
                        ? concession.getPackageChildItems() : new ArrayList<>()));
    }

    /**
     * The "feeConcession" remote setting; off when it is missing or unreadable.
     */
    private FeeConcessionObjectValue feeConcessionSettings() {
        try {
            String value = Util.getKeyFromDatabase("feeConcession").replace("\\n", "");
            return new Gson().fromJson(value, ResponseFeeConcession.class).getFeeConcession();
        } catch (Exception e) {
            return new FeeConcessionObjectValue(false, null, null);
        }
    }

    private void onOrderError() {
        if (isTransactionOpen) {
            transactional.changeStatusError(IGNORE_ANSWER);
        }
        resultRequest.setValue(new CodeResponsePayment.ErrorOrderConcession("Error"));
    }

    /**
     * Records the approval at the alerts API, with the card's receipt when a card paid.
     */
    @Override
    public void onSuccessFullPayment(PaymentResponse response, CreditCard mCreditCardToPay) {
        lastResponse = response;
        lastCreditCard = mCreditCardToPay;
        if (isTransactionOpen) {
            transactional.changeStatusAproved((isSuccessFull, msj) -> {
                if (mCreditCardToPay != null) {
                    transactional.sendPaymentDetail(transactional.getDetailPaymentConcession(
                            new NottificaTransactional.InfoPaymentConssesiones(response, mCreditCardToPay, mConcessionSelected),
                            payType), IGNORE_ANSWER);
                }
            });
        }
        resultRequest.setValue(CodeResponsePayment.Succesfull.INSTANCE);
    }

    @Override
    public void onUnSuccessFullPayment(String response) {
        if (isTransactionOpen) {
            transactional.changeStatusRejected(IGNORE_ANSWER);
        }
        resultRequest.setValue(new CodeResponsePayment.UnSuccesfullPayment(response));
    }

    /**
     * The gateway refunded (or tried to refund) a payment the purchase could not use: the refund's
     * state goes to the alerts API, with the refund mail when the card is known, and the screen
     * gets what to show.
     */
    @Override
    public void executeRefundFromPAYU(String state, String transactionId) {
        final Refund refund = new Refund();
        refund.setCodeTransaction(transactionId);
        refund.setState(state != null ? state : "ERROR");
        refund.setValue(Util.removeDecimals(mConcessionSelected.getTotal()));
        refund.setDateTransaction(DateUtils.getDateReportForRefund());
        refund.setTheater(mConcessionSelected.getMTheaterSelected().name);
        if (isTransactionOpen && lastCreditCard != null && REFUND_STATES.contains(refund.getState())) {
            new RefundPayment(mCinemarkApi).executeRefund(new RefundPayment.RefundInfo(refund,
                            new NottificaTransactional.InfoPaymentConssesiones(lastResponse, lastCreditCard, mConcessionSelected)),
                    transactional, (response, isSuccess) -> resultRequest.setValue(new CodeResponsePayment.ExecuteRefund(refund)));
            return;
        }
        if (isTransactionOpen) {
            transactional.changeStatusErrorRefund(IGNORE_ANSWER);
        }
        resultRequest.setValue(new CodeResponsePayment.ExecuteRefund(refund));
    }

    @Override
    public void reportPayment(OrderPayment payment) {
        mCinemarkApi.reportPayment("YOUR_API_KEY", Util.getUrlReportPayment(), payment).enqueue(new Callback<ReportPaymentResponse>() {
            @Override
            public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                ReportPaymentResponse body = response.body();
                if (body != null && body.getResult() == 0 && body.getVistaBookingId() != null) {
                    mConcessionSelected.setVistaBookingId(body.getVistaBookingId());
                    mConcessionSelected.setVistaBookingNumber(body.getVistaBookingNumber() != null ? body.getVistaBookingNumber() : "");
                    printStream = body.getPrintStream() != null ? body.getPrintStream() : "";
                    resultRequest.setValue(new CodeResponsePayment.SetAnalytic(body.getVistaBookingId()));
                    resultRequest.setValue(CodeResponsePayment.FinishPayConcessions.INSTANCE);
                } else {
                    resultRequest.setValue(new CodeResponsePayment.ErrorOrderConcession(
                            body != null && body.getErrorDescription() != null ? body.getErrorDescription() : "Error"));
                }
            }

            @Override
            public void onFailure(Call<ReportPaymentResponse> call, Throwable t) {
                resultRequest.setValue(new CodeResponsePayment.ErrorOrderConcession(String.valueOf(t.getMessage())));
            }
        });
    }

    /**
     * Completes the order at the ticketing service with a PSE payment the bank has taken. infoUser
     * holds the buyer's name, e-mail and phone, in that order.
     */
    @Override
    public void sendPaymentVistaByPse(ConcessionPurchase mConcessionSelected, PaymentUrl pseInfo, ArrayList<String> infoUser) {
        this.mConcessionSelected = mConcessionSelected;
        int totalCents = mConcessionSelected.getOrder() != null
                ? (int) Math.round(mConcessionSelected.getTotal() * 100) : mConcessionSelected.getTotalToPay();
        PaymentInfo paymentInfo = new PaymentInfo(AppConstants.PSE_NUMBER_CARD, "PSE", totalCents, "PSE");
        paymentInfo.setBankReference(pseInfo.getCus());
        paymentInfo.setBankTransactionNumber(pseInfo.getTransactionId());
        OrderPayment payment = new OrderPayment();
        payment.setUserSessionId(getUserSessionId(mConcessionSelected.isGuestUser()));
        payment.setCustomerName(infoUser.size() > 0 ? infoUser.get(0) : "");
        payment.setCustomerEmail(infoUser.size() > 1 ? infoUser.get(1) : "");
        payment.setCustomerPhone(infoUser.size() > 2 ? infoUser.get(2) : "");
        payment.setCustomerType(SharedPreferencesHelper.getCustomerType());
        payment.setPerformPayment(false);
        payment.setGenerateConcessionVoucherPrintStream(true);
        payment.setOptionalClientId("203.0.113.118");
        payment.setPaymentInfo(paymentInfo);
        reportPayment(payment);
    }

    @Override
    public void sendEmail(NottificaEmail report) {
        mCinemarkApi.reportConcessionsPurchase("YOUR_NOTTIFICA_TOKEN", Util.getUrlToReportMail(), report).enqueue(new Callback<ReportMailResponse>() {
            @Override
            public void onResponse(Call<ReportMailResponse> call, Response<ReportMailResponse> response) {
                resultRequest.setValue(response.isSuccessful() && response.body() != null
                        ? new CodeResponsePayment.SuccesfullEmail(mConcessionSelected, printStream)
                        : CodeResponsePayment.ErrorSendEmail.INSTANCE);
            }

            @Override
            public void onFailure(Call<ReportMailResponse> call, Throwable t) {
                resultRequest.setValue(CodeResponsePayment.ErrorSendEmail.INSTANCE);
            }
        });
    }
}
