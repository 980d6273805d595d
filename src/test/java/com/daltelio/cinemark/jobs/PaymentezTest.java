/*
 * Runs the core client's card helper end to end: adding, listing, verifying, checking and deleting
 * a card, against a gateway that declines unless Gateway.setApproved switches it to approving.
 * Every helper call answers through a Kotlin callback, which await and tokens turn into a plain
 * return value by waiting for the callback to fire. Each test uses a random UUID as the user, so
 * the vault starts empty for it. Switching approval on is always undone in a finally block,
 * because the setting is static and would carry over to later tests.
 */
package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.tokenization.PaymentezHelper;
import com.garnolix.ckc.tokenization.domain.Card;
import com.garnolix.ckc.tokenization.domain.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Gateway;

/** The core client's Paymentez calls (card vault, verification, Diners check), a library job the app does not call. */
@RunWith(RobolectricTestRunner.class)
public class PaymentezTest {

    /** A card added at an approving gateway is listed, verified by token and with the Diners check, then deleted. */
    @Test
    public void aCardIsAddedListedVerifiedAndDeleted() {
        PaymentezHelper paymentez = CmkCore.getInstance().getPaymentezHelper();
        String user = UUID.randomUUID().toString();
        AtomicReference<String> token = new AtomicReference<>();
        // Approval is switched on only inside the try, and the finally switches it back even if an
        // assertion fails.
        Gateway.setApproved(true);
        try {
            paymentez.addCard(card(), new User("ana@example.com", user), (ok, cardToken, reference, info) -> {
                // A declined add stores a marker instead of a token, so the wait ends either way
                // and the listing check then fails.
                token.set(ok ? cardToken : "declined");
                return Unit.INSTANCE;
            });
            waitUntil("the card", () -> token.get() != null);
            assertEquals(List.of(token.get()), tokens(paymentez, user));
            assertTrue(await(done -> paymentez.verifyCard(12000.0, token.get(), user, done)));
            // The order is parsed from JSON holding only its internal id, the same random user id.
            VistaOrder order = new Gson().fromJson("{\"InternalOrderId\":\"" + user + "\"}", VistaOrder.class);
            assertTrue(await(done -> CmkCore.getInstance().getPaymentezDiners(order).verifyDinersCard("T-1", "123456", user, true, done)));
        } finally {
            Gateway.setApproved(false);
        }
        // Deletion runs after approval is switched off and must still succeed; deleting the same
        // token again must return false, since the vault no longer holds it.
        assertTrue(await(done -> paymentez.deleteCard(user, token.get(), done)));
        assertEquals(List.of(), tokens(paymentez, user));
        assertFalse("a card not in the vault", await(done -> paymentez.deleteCard(user, token.get(), done)));
    }

    /** The stand-in's default: a declined gateway adds no card and fails the verification and the Diners check. */
    @Test
    public void aDeclinedGatewayAddsNoCardAndFailsTheVerification() {
        PaymentezHelper paymentez = CmkCore.getInstance().getPaymentezHelper();
        String user = UUID.randomUUID().toString();
        AtomicReference<Boolean> added = new AtomicReference<>();
        paymentez.addCard(card(), new User(null, user), (ok, cardToken, reference, info) -> {
            // Counts as added only when the callback reports ok and the token is non-empty.
            added.set(ok && !cardToken.isEmpty());
            return Unit.INSTANCE;
        });
        waitUntil("the answer", () -> added.get() != null);
        assertFalse(added.get());
        assertEquals(List.of(), tokens(paymentez, user));
        assertFalse(await(done -> paymentez.verifyCard(12000.0, "no-token", user, done)));
        VistaOrder order = new Gson().fromJson("{\"InternalOrderId\":\"" + user + "\"}", VistaOrder.class);
        assertFalse("the Diners check", await(done -> CmkCore.getInstance().getPaymentezDiners(order).verifyDinersCard("T-1", "123456", user, true, done)));
    }

    private static Card card() {
        return new Card.BuilderAddCard().addCvc("123").addExpiryMonth(12).addExpiryYear(2030).addHolderName("ANA RUIZ")
                .addNumber("4111111111111111").addType("vi").build();
    }

    private static List<String> tokens(PaymentezHelper paymentez, String user) {
        AtomicReference<List<String>> out = new AtomicReference<>();
        // The tokens are copied in the callback's list order; a user with no cards gives an empty
        // list.
        paymentez.getCards(user, false, cards -> {
            List<String> tokens = new ArrayList<>();
            cards.forEach(c -> tokens.add(c.getToken()));
            out.set(tokens);
            return Unit.INSTANCE;
        });
        waitUntil("the cards", () -> out.get() != null);
        return out.get();
    }

    /**
     * Adapts any helper method that ends with a Kotlin boolean callback, so await can start it and
     * wait for its answer.
     */
    private interface Call {
        void start(kotlin.jvm.functions.Function1<Boolean, Unit> done);
    }

    private static boolean await(Call call) {
        // A null reference means no answer yet; the lambda returns Unit.INSTANCE because a Kotlin
        // Function1 returning Unit must return it when written in Java.
        AtomicReference<Boolean> out = new AtomicReference<>();
        call.start(ok -> {
            out.set(ok);
            return Unit.INSTANCE;
        });
        waitUntil("the gateway's answer", () -> out.get() != null);
        return out.get();
    }
}
