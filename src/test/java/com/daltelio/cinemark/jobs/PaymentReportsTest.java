package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.launch;
import static com.daltelio.cinemark.testing.Device.runStartedServices;
import static com.daltelio.cinemark.testing.Device.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltelio.cinemark.domain.ConcessionPurchase;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.domain.Refund;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.net.responses.PaymentResponse;
import com.daltelio.cinemark.nottifica.NottificaTransactional;
import com.daltelio.cinemark.payu.RefundPayment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Gateway;

/**
 * A payment's transaction reported to the alerts service (opened, its states, the receipt) and the PayU
 * refund of a failed order with its refund mail, as the concessions payment's repository runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentReportsTest {

    /** The transaction is opened, its states change and the card's receipt is sent; each is accepted. */
    @Test
    public void aTransactionIsOpenedMovedAndItsReceiptSent() {
        registered();
        NottificaTransactional transactional = new NottificaTransactional(new NetworkModule(), true);
        List<String> answers = new ArrayList<>();
        transactional.getIdForTransaction("ana-" + UUID.randomUUID() + "@example.com", "payu", (ok, msj) -> answers.add("id " + ok));
        waitUntil("the transaction", () -> answers.size() == 1);
        transactional.changeStatusPending((ok, msj) -> answers.add("pending " + ok));
        waitUntil("the state", () -> answers.size() == 2);
        transactional.changeStatusAproved((ok, msj) -> answers.add("approved " + ok));
        waitUntil("the state", () -> answers.size() == 3);
        transactional.sendPaymentDetail(transactional.getDetailPaymentConcession(
                new NottificaTransactional.InfoPaymentConssesiones(null, card(), purchase()), "payu"), (ok, msj) -> answers.add("receipt " + ok));
        waitUntil("the receipt", () -> answers.size() == 4);
        assertEquals(List.of("id true", "pending true", "approved true", "receipt true"), answers);
    }

    /**
     * The refund asked of PayU is answered in its format (declined by the stand-in, approved when switched);
     * the refund's state and mail then reach the alerts service.
     */
    @Test
    public void aFailedOrdersPaymentIsRefundedAndTheRefundMailed() {
        registered();
        assertEquals("DECLINED", refund());
        Gateway.setApproved(true);
        String state;
        try {
            state = refund();
        } finally {
            Gateway.setApproved(false);
        }
        assertEquals("APPROVED", state);

        NottificaTransactional transactional = new NottificaTransactional(new NetworkModule(), true);
        AtomicReference<Boolean> opened = new AtomicReference<>();
        transactional.getIdForTransaction("ana-" + UUID.randomUUID() + "@example.com", "payu", (ok, msj) -> opened.set(ok));
        waitUntil("the transaction", () -> opened.get() != null);
        Refund refund = new Refund();
        refund.setState(state);
        AtomicReference<Boolean> reported = new AtomicReference<>();
        new RefundPayment(new NetworkModule().provideRetrofit()).executeRefund(new RefundPayment.RefundInfo(refund,
                new NottificaTransactional.InfoPaymentConssesiones(null, card(), purchase())), transactional,
                (response, ok) -> reported.set(ok));
        waitUntil("the refund's report", () -> reported.get() != null);
        assertTrue(opened.get() && reported.get());
    }

    /** The app started, with its device registered for push (the token the transactions name). */
    private static void registered() {
        launch();
        runStartedServices();
        waitUntil("the push token", () -> SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.GCM_TOKEN) != null);
    }

    /** The state of a PayU refund of a made-up order, as the gateway answers it. */
    private static String refund() {
        RefundPayment refund = new RefundPayment(new NetworkModule().provideRetrofit());
        refund.buildBody(String.valueOf(System.nanoTime()), UUID.randomUUID().toString());
        AtomicReference<PaymentResponse> answer = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>();
        refund.execute((response, ok) -> {
            answer.set(response);
            done.set(ok);
        });
        waitUntil("the gateway", () -> done.get() != null);
        assertTrue(done.get());
        return answer.get().transactionResponse.state;
    }

    private static CreditCard card() {
        CreditCard card = new CreditCard();
        card.setName("ANA RUIZ");
        card.setNumber("4111111111111111");
        return card;
    }

    private static ConcessionPurchase purchase() {
        ConcessionPurchase purchase = new ConcessionPurchase();
        Theater theater = new Theater();
        theater.setName("Andino");
        purchase.mTheaterSelected = theater;
        return purchase;
    }
}
