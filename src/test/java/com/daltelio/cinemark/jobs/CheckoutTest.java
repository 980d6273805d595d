package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.jobs.PurchaseWizardTest.Wizard;
import com.daltelio.cinemark.ui.activities.HomeActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Gateway;

/**
 * The checkout (step 4 of the purchase wizard) reached through the wizard from a session, as a new member:
 * payment type, card form and its checks, payment at the gateway stand-in, the outcome. Sessions: Andino's last
 * showings, one ticket each.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Card chosen in the payment type dialog; the card scanner opens; the form refuses a number that fails the card check and
     * a payment without the terms; a card typed in is charged and the declining gateway's answer shows as the code's
     * dialog, the purchase staying open.
     */
    @Test
    public void theCardFormRefusesBadDataAndADeclinedCardShowsTheDecline() {
        Activity buy = checkout(SavedCardsTest.signUp("pago"), null);
        payByCard(buy);
        tap(buy.findViewById(R.id.img_scan));
        // The card scanner (card.io) opens; its classes do not pass the JVM's verifier, so it is not run here.
        assertEquals("io.card.payment.CardIOActivity", started().getComponent().getClassName());
        card(buy, "4111111111111112");
        later();
        Wizard.next(buy);
        assertEquals("Número de tarjeta no válido", ShadowToast.getTextOfLatestToast());
        card(buy, "4111111111111111");
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(false);
        later();
        Wizard.next(buy);
        assertEquals("Debes aceptar los términos y condiciones", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(true);
        later();
        Wizard.next(buy);
        waitForText(buy, "La transacción fue rechazada");
        tap(buy, "Cerrar");
        assertEquals("Pago", Wizard.title(buy));
    }

    /** An approved card payment ends on the completed purchase, whose QR holds the booking. */
    @Test
    public void anApprovedCardEndsOnTheCompletedPurchaseWithItsQr() {
        Activity buy = checkout(SavedCardsTest.signUp("pago"), null);
        payByCard(buy);
        card(buy, "4111111111111111");
        later();
        payApproved(buy);
        tap(buy, "Continuar");
        String booking = Wizard.text(buy, R.id.lab_code);
        assertTrue(booking, booking.matches("B\\d+"));
        tap(buy, "Ver código QR");
        Bitmap qr = ((BitmapDrawable) ((ImageView) find(buy, "Total: $13,500").getRootView().findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        try {
            assertEquals(booking, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        } catch (ReaderException e) {
            throw new AssertionError(e);
        }
        tap(buy, "Cerrar");
        tap(buy, "Finalizar");
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * A member's four discounted tickets of the month, all held by one cart while another takes one: the other
     * is paid and booked first; the first cart's approved charge is then refused by the ticketing side and refunded,
     * and the refund's screen leads back home.
     */
    @Test
    public void aPaidOrderTheTicketingRefusesIsRefunded() {
        String email = "socio@example.com";
        Activity second;
        Gateway.setApproved(true);
        try {
            second = checkout(email, null, "SOCIO 20%", "SOCIO 20%", "SOCIO 20%", "SOCIO 20%");
            payByCard(second);
            card(second, "4111111111111111");
            Activity first = checkout(email, null, "SOCIO 20%");
            payByCard(first);
            card(first, "4111111111111111");
            later();
            Wizard.next(first);
            waitForText(first, "¡Tu compra fue exitosa!");
            Wizard.next(second);
            waitForText(second, "El valor pagado será reembolsado");
        } finally {
            Gateway.setApproved(false);
        }
        assertEquals("Aprobado", Wizard.text(second, R.id.editState));
        assertEquals("$44,400", Wizard.text(second, R.id.editValue));
        tap(second.findViewById(R.id.buttonFinish));
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    /** A purchase the vouchers pay in full asks only for the buyer's data and is booked without a gateway. */
    @Test
    public void aPurchasePaidByVouchersIsBookedWithoutTheGateway() {
        Activity buy = checkout(SavedCardsTest.signUp("bono"), "7700000000204");
        Wizard.next(buy);
        assertNull(find(buy, "Número de tarjeta"));
        type((EditText) buy.findViewById(R.id.txt_card_name), "LAURA GOMEZ");
        type((EditText) buy.findViewById(R.id.txt_documentid_card), "1010101010");
        type((EditText) buy.findViewById(R.id.txt_phone), "3005550001");
        type((EditText) buy.findViewById(R.id.txt_email), "laura@example.com");
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(true);
        later();
        Wizard.next(buy);
        waitForText(buy, "¡Tu compra fue exitosa!");
    }

    /**
     * PSE chosen in the payment type dialog offers the gateway's banks (not its prompt); the bank's page
     * opens in the payment's web view, the (declining) bank sends the browser back with its answer, and the
     * failure's dialog opens the transaction's receipt.
     */
    @Test
    public void psePaysOnTheBanksPageAndItsReceiptShowsTheAnswer() throws IOException {
        Activity buy = checkout(SavedCardsTest.signUp("pse"), null);
        waitForText(buy, "Medio de pago");
        tap(buy, "PSE");
        tap(buy, "Confirmar");
        Wizard.next(buy);
        tap(buy, "Tipo de persona");
        tap(buy, "Persona natural");
        tap(buy, "Banco");
        assertNull(find(buy, "seleccione su banco"));
        tap(buy, "BANCO DEL CAFÉ");
        type((EditText) buy.findViewById(R.id.edit_name_owner), "LAURA GOMEZ");
        tap(buy, "Tipo de documento");
        tap(buy, "Cédula de ciudadanía");
        type((EditText) buy.findViewById(R.id.edit_document_number), "1010101010");
        type((EditText) buy.findViewById(R.id.edit_number), "3005550001");
        type((EditText) buy.findViewById(R.id.edit_email), "laura@example.com");
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(true);
        later();
        Wizard.next(buy);

        WebView web = buy.findViewById(R.id.webview_pse);
        payAtTheBank(web);
        waitForText(buy, "Error del servidor al procesar la transacción");
        tap(buy, "Ver detalle");
        Activity receipt = next();
        assertEquals("Transacción rechazada", ((TextView) receipt.findViewById(R.id.labState)).getText().toString());
        assertEquals("1007", ((TextView) receipt.findViewById(R.id.labBank)).getText().toString());
    }

    /** The seeded member's saved card is offered first; with its CVV and installments it pays by its token. */
    @Test
    public void aSavedCardPaysByItsToken() {
        Activity buy = checkout("guardada@example.com", null);
        payByCard(buy);
        waitForText(buy, "411111*****1111");
        type((EditText) buy.findViewById(R.id.txt_card_cvv), "123");
        tap(buy.findViewById(R.id.txt_card_bill));
        tap(buy, "Seleccionar");
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(true);
        later();
        payApproved(buy);
    }

    /**
     * Plays the buyer on the PSE bank's page that a payment's web view loads (Robolectric's web view shows none):
     * the page has loaded, its pay button is pressed, and the bank's answer sends the browser back to the app.
     */
    static void payAtTheBank(WebView web) throws IOException {
        waitUntil("the bank's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String bank = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, bank);
        settle();
        assertEquals(View.VISIBLE, web.getVisibility());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(bank + "?pay=1").build()).execute()) {
            Matcher back = Pattern.compile("url=([^\"]+)").matcher(page.body().string());
            assertTrue(back.find());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back.group(1));
        }
        settle();
    }

    /** Picks the card in the payment type dialog and opens the card form. */
    static void payByCard(Activity buy) {
        waitForText(buy, "Medio de pago");
        tap(buy, "Tarjeta de crédito");
        tap(buy, "Confirmar");
        Wizard.next(buy);
    }

    /** Fills the card form of the checkout. */
    static void card(Activity buy, String number) {
        type((EditText) buy.findViewById(R.id.txt_card_number), number);
        type((EditText) buy.findViewById(R.id.txt_card_name), "LAURA GOMEZ");
        type((EditText) buy.findViewById(R.id.txt_card_expiration_date), "12/30");
        type((EditText) buy.findViewById(R.id.txt_card_code), "123");
        type((EditText) buy.findViewById(R.id.txt_documentid_card), "1010101010");
        type((EditText) buy.findViewById(R.id.txt_phone), "3005550001");
        type((EditText) buy.findViewById(R.id.txt_email), "laura@example.com");
        if (((EditText) buy.findViewById(R.id.txt_card_installments_number)).length() == 0) {
            tap(buy.findViewById(R.id.txt_card_installments_number));
            tap(buy, "Seleccionar");
        }
        ((CheckBox) buy.findViewById(R.id.chk_terms_conditions)).setChecked(true);
    }

    /** Lets the continue button's guard against repeated taps pass. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Pays with the gateway switched to approved, up to the purchase's success. */
    private static void payApproved(Activity buy) {
        Gateway.setApproved(true);
        try {
            Wizard.next(buy);
            waitForText(buy, "¡Tu compra fue exitosa!");
        } finally {
            Gateway.setApproved(false);
        }
    }

    static Activity checkout(String email, String voucher) {
        return checkout(email, voucher, "GENERAL");
    }

    /**
     * The wizard from Andino's last "El Faro del Sur" session (with a voucher: "Cohete de Papel", in 3D) to its
     * payment step, with one ticket of each tariff (or the voucher's) and free seats.
     */
    static Activity checkout(String email, String voucher, String... tariffs) {
        Activity buy = Wizard.open(email, "Bogota", "701", "Andino", voucher == null ? "El Faro del Sur" : "Cohete de Papel",
                voucher == null ? "23:00" : "16:15", true);
        int tickets = 1;
        if (voucher == null) {
            tickets = 0;
            for (String tariff : tariffs) {
                waitForText(buy, tariff);
                tap(Wizard.inRow(buy, tariff, "+"));
                tickets++;
            }
        } else {
            tap(buy, "Redimir código");
            Wizard.voucher(buy, voucher, "4444");
            waitForText(buy, "Código: " + voucher);
        }
        Wizard.next(buy);
        for (String seat : Wizard.freeSeats(buy, tickets)) {
            ArrayList<View> seats = new ArrayList<>();
            buy.findViewById(R.id.linear_chair).findViewsWithText(seats, seat, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            seats.removeIf(v -> !seat.contentEquals(v.getContentDescription()));
            tap(seats.get(0));
        }
        Wizard.next(buy);
        tap(buy, "Continuar");
        waitUntil("the concessions step", () -> "Confitería".equals(Wizard.title(buy)));
        Wizard.next(buy);
        waitUntil("the payment step", () -> "Pago".equals(Wizard.title(buy)));
        return buy;
    }
}
