package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.CreateUser;
import com.daltelio.cinemark.domain.LoyaltyMember;
import com.daltelio.cinemark.net.CinemarkServicesVista;
import com.daltelio.cinemark.ui.activities.AddCreditCardActivity;
import com.daltelio.cinemark.ui.activities.MyCardsActivity;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.pay_u.domain.CreditCardToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The member's saved cards (the PayU vault): listed, added and tokenized, deleted with a swipe. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    /** A card typed in, to be saved, is tokenized at the gateway and then listed among the member's cards. */
    @Test
    public void aCardAddedIsTokenizedAndListed() {
        Activity cards = myCards(member());
        waitForText(cards, "No tienes tarjetas guardadas");
        tap(cards, "Agregar tarjeta");
        Activity add = next();
        fill(add, "4111111111111111");
        tap(add, "Guardar esta tarjeta");
        tap(add.findViewById(R.id.lab_add));
        waitUntil("the card to be saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        returnResult(cards, add);
        waitForText(cards, "411111*****1111");
        assertNotNull(find(cards, "Titular: LAURA GOMEZ"));
    }

    /** The refusals: a number that fails the card check is marked on its field; an expired card, which the gateway declines, is not saved and the form is left free for another try. */
    @Test
    public void invalidOrDeclinedCardsAreNotSaved() {
        Activity cards = myCards(member());
        tap(cards, "Agregar tarjeta");
        Activity add = next();
        fill(add, "4111111111111112");
        tap(add.findViewById(R.id.lab_add));
        assertEquals("Número de tarjeta no válido", ((EditText) add.findViewById(R.id.txt_payment_credit_card)).getError().toString());
        fill(add, "4111111111111111");
        EditText expiry = add.findViewById(R.id.txt_payment_expiration_month);
        type(expiry, "1");
        tap(add.findViewById(R.id.lab_add));
        assertNotNull(expiry.getError());
        type((EditText) add.findViewById(R.id.txt_payment_expiration_month), "01/20");
        tap(add, "Guardar esta tarjeta");
        tap(add.findViewById(R.id.lab_add));
        waitUntil("the gateway's answer", () -> "La transacción fue rechazada".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue("the form is free for another try: " + screen(add), dialogs(add).isEmpty());
    }

    /** The member's saved cards are listed; one swiped aside and deleted goes from the list and from the vault. */
    @Test
    public void savedCardsAreListedAndOneIsDeletedWithASwipe() {
        String payer = member();
        save(payer, "4111111111111111", "VISA");
        save(payer, "5500000000000004", "MASTERCARD");
        Activity cards = myCards(payer);
        waitForText(cards, "550000*****0004");
        View row = find(cards, "411111*****1111");
        while (row.getId() != R.id.panel_card) {
            row = (View) row.getParent();
        }
        swipe(row, -row.getWidth() / 2f);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        tapAt(cards, at[0] - row.getTranslationX() + row.getWidth() - 20, at[1] + row.getHeight() / 2f);
        waitUntil("the card to go", () -> find(cards, "411111*****1111") == null);
        assertNotNull(find(cards, "550000*****0004"));
        List<String> vault = new ArrayList<>();
        AtomicReference<Boolean> read = new AtomicReference<>();
        CmkCore.getInstance().getPayUHelper().getCardTokens(payer, tokens -> {
            tokens.forEach(t -> vault.add(t.getMaskedNumber()));
            read.set(true);
            return Unit.INSTANCE;
        });
        waitUntil("the vault", () -> read.get() != null);
        assertEquals(List.of("550000*****0004"), vault);
    }

    /** The manage mode of the member's cards, opened the way IntentHelper opens it (no card list handed over). */
    private static Activity myCards(String payer) {
        Activity caller = launch();
        assertEquals(payer, SharedPreferencesHelper.loadString("com.android.android.member_id"));
        IntentHelper.goToMyCards(caller, null, 0);
        Activity cards = next();
        assertTrue(cards instanceof MyCardsActivity);
        return cards;
    }

    private static void fill(Activity add, String number) {
        assertTrue(add instanceof AddCreditCardActivity);
        type((EditText) add.findViewById(R.id.txt_payment_personal_id), "1010101010");
        type((EditText) add.findViewById(R.id.txt_payment_edit_user), "LAURA GOMEZ");
        type((EditText) add.findViewById(R.id.txt_payment_credit_card), number);
        type((EditText) add.findViewById(R.id.txt_payment_expiration_month), "12/30");
        type((EditText) add.findViewById(R.id.txt_payment_security_code), "123");
    }

    /** A card tokenized for the payer through the app's PayU helper. */
    static void save(String payer, String number, String brand) {
        AtomicReference<Boolean> saved = new AtomicReference<>();
        CmkCore.getInstance().getPayUHelper().createCardToken(new CreditCardToken.Builder().payerId(payer).name("ANA RUIZ")
                .identificationNumber("1010101010").paymentMethod(brand).number(number).expirationDate("2030/12").build(), ok -> {
            saved.set(ok);
            return Unit.INSTANCE;
        });
        waitUntil("the card to be saved", () -> saved.get() != null);
        assertTrue(saved.get());
    }

    /** A new member, signed up through the app's client and logged in through its login code; gives the member id. */
    static String member() {
        return login(signUp("tarjetas"));
    }

    /** Logs the member in through the app's login code (a web account not yet activated too); gives the member id. */
    static String login(String email) {
        String outcome = PurchaseWizardTest.Wizard.logIn(email, "Clave123");
        assertTrue(outcome, outcome.equals("ok") || outcome.equals("activate"));
        String id = SharedPreferencesHelper.loadString("com.android.android.member_id");
        assertNotNull(id);
        return id;
    }

    /** A new member (password Clave123), signed up through the app's client; gives the e-mail. */
    static String signUp(String prefix) {
        return signUp(prefix, "Calle 1");
    }

    /** A new member (password Clave123) with the given address line (the loyalty system reads marks in it). */
    static String signUp(String prefix, String address) {
        String email = prefix + "-" + UUID.randomUUID() + "@example.com";
        LoyaltyMember member = new LoyaltyMember("Laura", "Laura Gomez", "Gomez", "3005550001");
        member.setEmail(email);
        member.setUserName(email);
        member.setPassword("Clave123");
        member.setAddress1(address);
        member.setMiddleName("R");
        CreateUser user = new CreateUser();
        user.setLoyaltyMember(member);
        user.setUserSessionId(Util.GUID().replace("-", ""));
        try {
            assertTrue(CinemarkServicesVista.getInstance().getCinemarkApi()
                    .createUser("CLIENT_KEY_PLACEHOLDER", Util.getUrlCreateUser(), user).execute().isSuccessful());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return email;
    }
}
