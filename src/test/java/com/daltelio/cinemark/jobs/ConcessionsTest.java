package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.ui.activities.ActivityPurchaseConcessionsFinished;
import com.daltelio.cinemark.ui.activities.PayConcessionsActivity;
import com.daltelio.cinemark.ui.activities.SplashScreenActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.util.AESCrypt;
import com.daltelio.cinemark.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Gateway;

/** Concessions at my theater from the home tab: cart, checkout gate, payment, finished order, membership card. */
@RunWith(RobolectricTestRunner.class)
public class ConcessionsTest {

    private static final String PASSWORD = "Clave123";

    /** The favourite theater's concessions; another theater picked; the chosen quantities add up. */
    @Test
    public void concessionsOfMyTheaterAddUp() {
        Activity home = concessionsTab();
        assertNotNull(find(home, "Andino-Bogota"));
        tap(home, "Cambiar");
        Activity change = next();
        tap(change, "Unicentro");
        returnResult(home, change);
        waitForText(home, "Unicentro-Bogota");
        waitForText(home, "COMBO PAREJA");
        choose(home);
        assertEquals("$70,000", text(home, R.id.lab_total_kart_concessions));
    }

    /**
     * The cart lists the items with their total; one taken out there leaves the tab's row and bar too; checking
     * out logged out goes through login to the payment of what is left.
     */
    @Test
    public void checkoutLogsInThenOpensThePayment() {
        Activity home = concessionsTab();
        choose(home);
        tap(home, "Carrito");
        Dialog kart = ShadowDialog.getLatestDialog();
        TextView individual = find(kart.getWindow().getDecorView(), "COMBO INDIVIDUAL x2");
        assertEquals("$70,000", ((TextView) kart.findViewById(R.id.lab_total_concessions)).getText().toString());
        tap(rowOf(individual).findViewById(R.id.img_delete_concession));
        tap(kart.findViewById(R.id.img_close_kart));
        assertEquals("1", text(((ViewGroup) rowOf(find(home, "COMBO INDIVIDUAL")).findViewById(R.id.qty_concession)).getChildAt(1)));
        assertEquals("2", text(home, R.id.lab_qty_kart));
        assertEquals("$51,000", text(home, R.id.lab_total_kart_concessions));
        Activity pay = logInAndPay(home, "socia@example.com");
        assertTrue(pay instanceof PayConcessionsActivity);
        assertEquals("1 x COMBO PAREJA\n1 x COMBO INDIVIDUAL", text(pay, R.id.lab_concessions));
        assertEquals("$51,000", text(pay, R.id.lab_total));
    }

    /**
     * The checkout gate for a member already logged in: the session is checked again; data to update come first, then an
     * e-mail not yet verified is verified before paying.
     */
    @Test
    public void checkoutOfALoggedInMemberChecksTheAccount() throws Exception {
        String email = SavedCardsTest.signUp("socio", "ACTi");
        SharedPreferencesHelper.saveUserPreferencesVista(null, null, null, "1", 3, null, false, email,
                AESCrypt.encrypt(PASSWORD), "", null, "Ana", "Ruiz", null, null, null, "ACTi", 0, false);
        Activity home = concessionsTab();
        choose(home);
        assertTrue(nextAfter(home, "Continuar") instanceof UpdateProfileActivity);
        waitUntil("checkout to be open again", () -> home.findViewById(R.id.lab_continue).isEnabled());
        assertTrue(nextAfter(home, "Continuar") instanceof VerifyEmailActivity);
    }

    /** Paying by card (chosen in the payment type dialog) at the declining gateway shows the decline. */
    @Test
    public void declinedCardShowsTheDecline() {
        Activity pay = payment("Tarjeta de crédito");
        payByCard(pay);
        waitForText(pay, "La transacción fue rechazada");
    }

    /** Paying by PSE: chosen in the payment type dialog, it offers the gateway's banks (not its prompt) and pays there. */
    @Test
    public void pseOffersTheBanksAndPaysThere() throws java.io.IOException {
        Activity pay = payment("PSE");
        tap(pay, "Tipo de persona");
        tap(pay, "Persona natural");
        tap(pay, "Banco");
        assertNull(find(pay, "seleccione su banco"));
        tap(pay, "BANCO DEL CAFÉ");
        type((EditText) find(pay, "Nombre del titular"), "LAURA GOMEZ");
        tap(pay, "Tipo de documento");
        tap(pay, "Cédula de ciudadanía");
        type((EditText) find(pay, "Número de documento"), "1010101010");
        type((EditText) pay.findViewById(R.id.edit_number), "3005550001");
        tap(pay, "Acepto");
        tap(pay, "Pagar");
        CheckoutTest.payAtTheBank(pay.findViewById(R.id.webview_pse));
        waitForText(pay, "La transacción fue rechazada");
    }

    /** The phone turned while the payment type dialog shows: one dialog is left, and its choice opens the form. */
    @Test
    public void thePaymentTypeDialogIsShownOnceWhenTheScreenTurns() {
        Activity home = concessionsTab();
        choose(home);
        Activity pay = logInAndPay(home, "socia@example.com");
        waitForText(pay, "Medio de pago");
        pay = recreate(pay);
        waitForText(pay, "Medio de pago");
        tap(pay, "PSE");
        tap(pay, "Confirmar");
        assertNull(find(pay, "Medio de pago"));
        assertNotNull(find(pay, "Tipo de persona"));
    }

    /** A picker open when the system recreates the payment screen closes, so the field's picker is opened anew. */
    @Test
    public void aPickerOpenWhenThePaymentIsRecreatedClosesAndIsOpenedAgain() {
        Activity pay = payment("PSE");
        tap(pay, "Tipo de persona");
        waitForText(pay, "Persona natural");
        Activity again = recreate(pay);
        // The recreated payment asks for its means again; no empty picker is left over the form.
        tap(again, "PSE");
        tap(again, "Confirmar");
        assertTrue(screen(again), dialogs(again).isEmpty());
        tap(again, "Tipo de persona");
        tap(again, "Persona natural");
        assertEquals("Persona natural", text(again, R.id.edit_kind_person));
    }

    /** The payment timer: with less than three of its ten minutes left a warning shows; when they run out the payment closes. */
    @Test
    public void paymentClosesWhenItsTenMinutesRunOut() {
        Activity pay = payment("Tarjeta de crédito");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        assertNotNull(((PayConcessionsActivity) pay).getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment"));
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(pay.isFinishing());
    }

    /** An approved payment ends on the finished order, whose QR holds the booking. */
    @Test
    public void approvedPaymentFinishesWithTheOrdersQr() {
        Gateway.setApproved(true);
        try {
            Activity pay = payment("Tarjeta de crédito");
            payByCard(pay);
            waitUntil("the payment to finish", pay::isFinishing);
            Activity finished = next();
            assertTrue(finished instanceof ActivityPurchaseConcessionsFinished);
            assertEquals("$70,000", text(finished, R.id.lab_total_concessions_payed));
            tap(finished, "Ver QR");
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(text(qr.findViewById(R.id.lab_id_purchase_concession)).length() > 0);
            assertNotNull(((ImageView) qr.findViewById(R.id.img_qr_concession)).getDrawable());
        } finally {
            Gateway.setApproved(false);
        }
    }

    /**
     * A new member who verifies the e-mail at the first login is offered the loyalty card to pay; cancelling
     * restarts the app from its launcher.
     */
    @Test
    public void membershipCardAfterVerifyingTheEmail() {
        String email = SavedCardsTest.signUp("socio", "Calle 1");
        launch();
        Activity first = next();
        waitForText(first, "Andino");
        tap(first, "Andino");
        Activity login = nextAfter(first, "Continuar");
        logIn(login, email);
        Activity verify = next();
        type((EditText) verify.findViewById(R.id.inputCode), System.getProperty("backend.mail." + email));
        tap(verify.findViewById(R.id.btnVerify));
        Activity pay = next();
        waitForText(pay, "1 x TARJETA SOCIO");
        pay.onBackPressed();
        settle();
        tap(pay, "Cancelar compra");
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /** Without the card campaign's setting the membership has no card to offer: the payment opens with nothing to pay. */
    @Test
    public void membershipWithoutTheCardCampaignSetting() {
        String email = SavedCardsTest.signUp("socio", "Calle 1");
        launch();
        CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq("UserActivationLoyaltyCardCampaign")).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        Activity first = next();
        waitForText(first, "Andino");
        tap(first, "Andino");
        logIn(nextAfter(first, "Continuar"), email);
        Activity verify = next();
        type((EditText) verify.findViewById(R.id.inputCode), System.getProperty("backend.mail." + email));
        tap(verify.findViewById(R.id.btnVerify));
        Activity pay = next();
        settle();
        assertNull(find(pay, "1 x TARJETA SOCIO"));
    }

    /** A returning user on the concessions tab, past what home offers first (the app's update, a film's promotion). */
    private static Activity concessionsTab() {
        Activity home = HomeTest.returningUser();
        runStartedServices();
        waitForText(home, "Hay una nueva versión");
        tap(home, "Cerrar");
        tap(home, "Omitir");
        tap(home, "Confitería");
        waitForText(home, "COMBO PAREJA");
        return home;
    }

    /** One COMBO PAREJA ($32,000) and two COMBO INDIVIDUAL ($19,000). */
    private static void choose(Activity home) {
        tap(find(rowOf(find(home, "COMBO PAREJA")), "+"));
        tap(find(rowOf(find(home, "COMBO INDIVIDUAL")), "+"));
        tap(find(rowOf(find(home, "COMBO INDIVIDUAL")), "+"));
    }

    /** The payment of the chosen items by the seeded member, by the means picked in the payment type dialog. */
    private static Activity payment(String means) {
        Activity home = concessionsTab();
        choose(home);
        Activity pay = logInAndPay(home, "socia@example.com");
        waitForText(pay, "Medio de pago");
        tap(pay, means);
        tap(pay, "Confirmar");
        return pay;
    }

    private static Activity logInAndPay(Activity home, String email) {
        Activity login = nextAfter(home, "Continuar");
        logIn(login, email);
        waitUntil("the login to close", login::isFinishing);
        returnResult(home, login);
        return next();
    }

    private static void logIn(Activity login, String email) {
        type((EditText) find(login, "Correo"), email);
        type((EditText) find(login, "Contraseña"), PASSWORD);
        tap(login, "Ingresar");
    }

    private static void payByCard(Activity pay) {
        type((EditText) find(pay, "Nombre en la tarjeta"), "LAURA GOMEZ");
        type((EditText) find(pay, "Número de la tarjeta"), "4111111111111111");
        type((EditText) find(pay, "Vence"), "12/30");
        type((EditText) find(pay, "Código de seguridad"), "123");
        type((EditText) find(pay, "Documento de identidad"), "1010101010");
        type((EditText) find(pay, "Teléfono"), "3005550001");
        tap(pay, "Acepto");
        tap(pay, "Pagar");
    }

    private static Activity nextAfter(Activity activity, String button) {
        tap(activity, button);
        return next();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
