/*
 * Drives the app under Robolectric through the Device helpers against the replacement server:
 * launch, the home screen, the account hub, then the screens it opens. Every test starts from the
 * favourite settings that @Before writes. Most tests log in through the hub, either as the seeded
 * member or as a fresh one from newMember(). A fresh member gets a random e-mail, so its profile
 * and bookings do not touch those of other tests on the same server. book() needs a member already
 * logged in and a home screen whose theater and film lists have loaded. The static Gateway
 * approval flag is set only around a paid booking and turned off in finally.
 */
package com.daltelio.cinemark.jobs;

import static com.daltelio.cinemark.testing.Device.back;
import static com.daltelio.cinemark.testing.Device.find;
import static com.daltelio.cinemark.testing.Device.launch;
import static com.daltelio.cinemark.testing.Device.next;
import static com.daltelio.cinemark.testing.Device.recreate;
import static com.daltelio.cinemark.testing.Device.runStartedServices;
import static com.daltelio.cinemark.testing.Device.screen;
import static com.daltelio.cinemark.testing.Device.settle;
import static com.daltelio.cinemark.testing.Device.started;
import static com.daltelio.cinemark.testing.Device.tap;
import static com.daltelio.cinemark.testing.Device.type;
import static com.daltelio.cinemark.testing.Device.waitForText;
import static com.daltelio.cinemark.testing.Device.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import backend.Gateway;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.build_payment.PayUPaymentBuilder;
import com.daltelio.cinemark.domain.CreateUser;
import com.daltelio.cinemark.domain.CreditCard;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.LoyaltyMember;
import com.daltelio.cinemark.domain.RequestReserve;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.net.CinemarkServicesVista;
import com.daltelio.cinemark.nottifica.subscriptions.SubscribeGroup;
import com.daltelio.cinemark.nottifica.subscriptions.domain.TheaterSubscriptions;
import com.daltelio.cinemark.ui.activities.AboutActivity;
import com.daltelio.cinemark.ui.activities.AccumulateEightActivity;
import com.daltelio.cinemark.ui.activities.ActivityEditProfile;
import com.daltelio.cinemark.ui.activities.ChangeFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.ChooseCityActivity;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.MyReservesAndPurchasesActivity;
import com.daltelio.cinemark.ui.activities.NewSignUpActivity;
import com.daltelio.cinemark.ui.activities.NotificationsActivity;
import com.daltelio.cinemark.ui.activities.ProductsActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.ui.activities.UserQRCodeActivity;
import com.daltelio.cinemark.ui.dialog.NoUserEliteDialog;
import com.daltelio.cinemark.util.AESCrypt;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.payment.PaymentParams;
import com.garnolix.ckc.domain.payment.vista.Vista;
import com.garnolix.ckc.domain.payment.vista.VistaBody;
import com.garnolix.ckc.domain.request.Movie;
import com.garnolix.ckc.domain.request.OrderTicket;
import com.garnolix.ckc.domain.request.TicketType;
import com.garnolix.ckc.domain.responses.Ticket;
import com.garnolix.ckc.payment.OrderStatusUpdater;
import com.garnolix.ckc.payment.PaymentController;
import com.garnolix.ckc.payment.PaymentType;
import com.garnolix.ckc.payment.status.StatusMessage;
import com.garnolix.ckc.payment.status.error_processor.CkcError;
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor;
import com.garnolix.ckc.theater.param.TicketsParams;
import com.garnolix.ckc.user.domain.EmailVerifyParam;
import com.google.zxing.BinaryBitmap;
import com.mutualmobile.cardstack.CardStackLayout;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account hub and what opens from it: the member's data, the cinemode switch, the member QR,
 * points, the loyalty dialogs, and the member's reserves and purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The seeded member. logIn uses SOCIA_PASSWORD only for this address and "Clave123" for every
     * other one, which is the password newMember() sets.
     */
    private static final String SOCIA = "socia@example.com";
    private static final String SOCIA_PASSWORD = "Clave123";

    /** A returning user: the first run left a favourite city and theater, as ChooseFavTheaterActivity saves them. */
    @Before
    public void returningUser() {
        // Theater "701" is the favourite that book() looks up in the home screen's list. The
        // loyalty theater is saved separately as "201".
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, "Bogota");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "701");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_LOYALTY, "201");
    }

    /** From the launcher to the home screen. */
    private static Activity home() {
        // Tests that need HomeActivity cast what next() returns here.
        launch();
        return next();
    }

    private static Activity openAccount() {
        Activity home = home();
        tap(home, "Mi cuenta");
        return next();
    }

    /** Fills and sends the login form the app opened; the login screen closes when it is done. */
    private static Activity fillLogin(String email, String password) {
        // The login screen is returned, not the screen after it, so the caller can wait for it to
        // finish and then go back to the screen below it.
        Activity login = next();
        type((EditText) find(login, "Correo"), email);
        type((EditText) find(login, "Contraseña"), password);
        tap(login, "Ingresar");
        return login;
    }

    /** The hub's login panel, the login form, and back to the hub. */
    private static void logIn(Activity account, String email) {
        // Without the pause, the tap could come within a second of the one before and be dropped
        // by the hub.
        pause();
        tap(account, "Iniciar sesión");
        Activity login = fillLogin(email, email.equals(SOCIA) ? SOCIA_PASSWORD : "Clave123");
        // Going back only after the login screen is finishing makes sure the hub is resumed with
        // the member already logged in.
        waitUntil("the login to end on " + screen(login), login::isFinishing);
        back(login, account);
    }

    /**
     * A new member with an e-mail of its own, signed up and its e-mail verified through the app's clients, as its
     * sign-up and verification screens do.
     */
    private static String newMember() throws Exception {
        String email = "m" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@example.com";
        LoyaltyMember member = new LoyaltyMember("Ana", "Ana Ruiz", "Ruiz", "3001112233");
        member.setEmail(email);
        member.setUserName(email);
        member.setPassword("Clave123");
        // nanoTime modulo 10_000_000_000 gives a number of at most 10 digits that differs from run
        // to run.
        member.setNationalID(String.valueOf(System.nanoTime() % 10_000_000_000L));
        member.setGender("Female");
        member.setDateOfBirth(DateUtils.convertBirthday(639896400000L));
        member.setAddress1("Don3");
        member.setClubID(1);
        member.setMemberLevelId(3);
        member.setPreferredComplex(701);
        CreateUser signUp = new CreateUser();
        signUp.setLoyaltyMember(member);
        signUp.setUserSessionId(Util.GUID().replace("-", ""));
        // The sign-up must return result 0. Then a token is requested, and the server publishes it
        // in the system property "backend.mail." + email. parseLong throws if that property was
        // never set.
        assertEquals(0, new NetworkModule().provideRetrofit()
                .createUser("CLIENT_KEY_PLACEHOLDER", Util.getUrlCreateUser(), signUp).execute().body().getResult());
        CmkCore.getInstance().getUserServices().postCreateToken(new EmailVerifyParam(null, email, null)).blockingFirst();
        long token = Long.parseLong(System.getProperty("backend.mail." + email));
        assertEquals(0, CmkCore.getInstance().getUserServices()
                .postVerifyToken(new EmailVerifyParam(token, email, null)).blockingFirst().getResultCode());
        return email;
    }

    /**
     * A booking for the member logged in on the app, made with the core client's calls as the purchase wizard makes
     * them: a cart, one ticket (in booking mode 1 for a reserve; the server seats it) for the last showing at the
     * favourite theater that the home screen loaded, then the order paid by card, or, for a reserve, sent as an unpaid
     * booking (a reserve is paid at the box office). Returns the booking id the server gave it.
     */
    @SuppressWarnings("unchecked")
    private static String book(HomeActivity home, boolean reserve) {
        // get() throws if theater 701 is not among the home screen's theaters.
        Theater theater = home.getmTheaterList().stream().filter(t -> t.getId().equals("701")).findFirst().get();
        FilmByCity film = null;
        Session showing = null;
        // Keeps the session with the greatest showtime among the film entries for cinema 701. If
        // there are none, showing stays null and the next call fails on it.
        for (FilmByCity each : home.getmFilmList()) {
            for (Session session : each.getSessions()) {
                if (each.getCinemaId().equals("701") && (showing == null || session.getShowtime().compareTo(showing.getShowtime()) > 0)) {
                    film = each;
                    showing = session;
                }
            }
        }
        String userSession = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_USER_SESSION);
        // A one-slot holder that each callback writes and waitUntil polls. It is reset to null
        // after each step, so the next wait ends only on the new result.
        Object[] got = new Object[1];
        CmkCore.getInstance().getTheaterServices().getTickets(new TicketsParams("701", showing.getSessionId(), userSession),
                tickets -> { got[0] = tickets; return Unit.INSTANCE; });
        waitUntil("the ticket types", () -> got[0] != null);
        // The first ticket type offered is used, at its own price in cents.
        Ticket ticket = ((List<Ticket>) got[0]).get(0);
        got[0] = null;
        Movie movie = new Movie.BuilderWithTickets().cinemaAddress(theater.address).cinemaId(701).cinemaName(theater.getName())
                .corporateFilmId(film.getCorporateFilmId()).rating(film.getRating())
                .ratingDescription(Util.getRatingDescription(film.getRating(), home)).build();
        CmkCore.getInstance().getNewShoppingCart(userSession, movie, cart -> { got[0] = cart; return Unit.INSTANCE; });
        waitUntil("a cart", () -> got[0] != null);
        ShoppingCartProcessor cart = (ShoppingCartProcessor) got[0];
        got[0] = null;
        // One ticket of that type; bookingMode is 1 for a reserve and 0 for a purchase.
        cart.addTickets(new OrderTicket.Builder().sessionId(Integer.parseInt(showing.getSessionId())).bookingMode(reserve ? 1 : 0)
                .ticketTypes(List.of(new TicketType(ticket.getPriceInCents(), 1, ticket.getTicketTypeCode(), null, null, null, null, null, null)))
                .build(), order -> { got[0] = order; return Unit.INSTANCE; });
        waitUntil("the tickets in the cart", () -> got[0] != null);
        VistaOrder order = cart.getOrder();

        CreditCard card = new CreditCard();
        card.setName("Ana Ruiz");
        card.setNumber("4111111111111111");
        card.setExpirationDate("12/30");
        card.setCvv("123");
        RequestReserve request = new RequestReserve();
        // Valor is the total without the booking fee, and recargoVenta is the fee. For a total of
        // 1350000 and a fee of 150000, that gives "1200000" and "150000".
        request.setValor(String.valueOf(order.getTotalValueCents() - order.getBookingFeeValueCents()));
        request.setRecargoVenta(String.valueOf(order.getBookingFeeValueCents()));
        VistaBody body = new VistaBody.Builder().customerType(SharedPreferencesHelper.getCustomerType()).build();
        if (reserve) {
            body.setUnpaidBooking(true);
        }
        // Filled with the booking id on success, or with "error " + the error on failure. Either
        // way the wait ends, and a failure shows in the returned string. Finished statuses without
        // a result are ignored.
        String[] booking = new String[1];
        PaymentController payment = CmkCore.getInstance().getNewPaymentController(PaymentType.PaymentPayU, order, new OrderStatusUpdater() {
            @Override
            public void completedSuccessFully(SuccessfulPaymentResponse response) {
                booking[0] = response.getVistaBookingId();
            }

            @Override
            public void orderFinishedWithStatus(StatusMessage status) {
            }

            @Override
            public void orderCompletedWithErrors(CkcError error) {
                booking[0] = "error " + error;
            }
        });
        // The totals are passed divided by 100 with integer division, so 1350000 cents becomes
        // 13500 and any remainder under 100 is dropped.
        payment.startPayment(new PaymentParams(new PayUPaymentBuilder(card, "1", request, home, order.getTotalValueCents() / 100,
                order.getBookingFeeValueCents() / 100, "3001112233", "1020304050", SharedPreferencesHelper.loadString("com.android.android.mail"),
                "VISA", null).getBuildPayment(), new Vista(body)));
        // Status checks start after the payment is sent. They are cancelled once a booking id or
        // an error has arrived.
        payment.checkOrderStatus();
        waitUntil("the booking", () -> booking[0] != null);
        payment.cancelRequestOrderStatus();
        return booking[0];
    }

    /** A person waits a moment between taps; the hub drops a tap that comes within a second of the last. */
    private static void pause() {
        // Advances the main looper by one second of fake time and runs anything scheduled in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String opened(Activity from, String panel) {
        pause();
        tap(from, panel);
        // Returns the class name of the intent the tap started. The opened screen itself is not
        // used.
        return started().getComponent().getClassName();
    }

    /** What a QR code shown in an image view says, read as a scanner reads it. */
    private static String decodeQr(ImageView view) throws Exception {
        // Only works when the view shows a BitmapDrawable. The pixels are read row by row with a
        // stride of the bitmap's width, and zxing throws if it finds no code in them.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountHubShowsTheMemberAndOpensItsScreens() {
        launch();
        // The home screen is taken only after the started services have run and the push
        // installation id has been saved.
        runStartedServices();
        waitUntil("the push installation", () -> SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") != null);
        Activity home = next();
        // the first run subscribed the device to its favourite theater's group, as ChooseFavTheaterActivity does
        new SubscribeGroup(CinemarkServicesVista.getInstance().getCinemarkApi()).subscribeToAGroup(new TheaterSubscriptions("Andino"), null);
        settle();
        tap(home, "Mi cuenta");
        Activity account = next();

        // Before login the hub has no profile panel, and "Registrarme" opens sign-up.
        assertNull(find(account, "Mi perfil"));
        assertEquals(NewSignUpActivity.class.getName(), opened(account, "Registrarme"));
        logIn(account, SOCIA);

        waitForText(account, "Laura Gómez");
        assertNotNull(find(account, SOCIA));
        assertNotNull(find(account, "Vence: "));
        assertNull(find(account, "Registrarme"));
        // The badge is read from lab_count and must show "2" once the member's notifications have
        // loaded.
        waitUntil("the notifications badge", () -> text(account, R.id.lab_count).equals("2"));
        // A LinkedHashMap keeps insertion order, so the panels are opened in this order. Each
        // assertion message is the label of the panel that failed.
        Map<String, Class<?>> panels = new LinkedHashMap<>();
        panels.put("Mi código QR", UserQRCodeActivity.class);
        panels.put("Ciudad", ChooseCityActivity.class);
        panels.put("Acerca de", AboutActivity.class);
        panels.put("Mis teatros favoritos", ChangeFavTheaterActivity.class);
        panels.put("Mi perfil", ActivityEditProfile.class);
        panels.put("Productos", ProductsActivity.class);
        panels.put("Promociones", AccumulateEightActivity.class);
        panels.put("Notificaciones", NotificationsActivity.class);
        panels.put("Mis reservas y compras", MyReservesAndPurchasesActivity.class);
        for (Map.Entry<String, Class<?>> panel : panels.entrySet()) {
            assertEquals(panel.getKey(), panel.getValue().getName(), opened(account, panel.getKey()));
        }
    }

    @Test
    public void memberMarkedForUpdateUpdatesTheirDataAtLogin() {
        Activity account = openAccount();
        pause();
        tap(account, "Iniciar sesión");
        // This account is marked for an update, so the update screen opens before the login screen
        // finishes.
        Activity login = fillLogin("actualiza@example.com", "Clave123");
        Activity update = next();
        assertEquals(UpdateProfileActivity.class, update.getClass());
        EditText phone = (EditText) find(update, "3001112233");

        // A 5-digit phone is refused with the msg_required_phone error on the field, and the
        // screen stays open.
        type(phone, "12345");
        tap(update, "Actualizar");
        assertEquals(update.getString(R.string.msg_required_phone), String.valueOf(phone.getError()));

        type((EditText) find(update, "Ana"), "Sofía");
        type(phone, "3104445566");
        tap(update, "Actualizar");
        waitUntil("the update to end on " + screen(update), update::isFinishing);
        // The update screen must end with RESULT_OK before the login screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        back(update, login);
        waitUntil("the login to end on " + screen(login), login::isFinishing);
        back(login, account);
        // the hub shows the member as the server now has them, no longer marked for an update
        waitForText(account, "Sofía Ruiz");
        assertEquals("3104445566", SharedPreferencesHelper.loadString("com.android.android.phone"));
        assertFalse(Util.isUserToUpdate());
    }

    @Test
    public void memberEditsTheirProfileWithTheirCurrentPassword() throws Exception {
        // A fresh member, because this test changes the password and the name.
        String email = newMember();
        Activity account = openAccount();
        logIn(account, email);
        // a member without an active card has no member QR
        assertNull(find(account, "Mi código QR"));
        pause();
        tap(account, "Mi perfil");
        Activity profile = next();
        assertEquals(email, text(profile, R.id.txt_mail_edit));

        type((EditText) find(profile, "Ana"), "Lucía");
        type((EditText) find(profile, "3001112233"), "3157778899");
        type((EditText) find(profile, "Nueva contraseña"), "Nueva456");
        EditText current = profile.findViewById(R.id.txt_password_current);
        // A wrong current password only brings up the msg_check_password toast.
        type(current, "Otra999");
        tap(profile, "Guardar");
        assertEquals(profile.getString(R.string.msg_check_password), ShadowToast.getTextOfLatestToast());

        type(current, "Clave123");
        tap(profile, "Guardar");
        // saved, then logged in again with the new password: the server holds the change
        waitForText(profile, "Tus datos han sido actualizados");
        // The stored password is encrypted, so it is decrypted to compare it with the new one.
        assertEquals("Nueva456", AESCrypt.decrypt(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD)));
        assertEquals("Lucía", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_NAME));
        assertEquals("3157778899", SharedPreferencesHelper.loadString("com.android.android.phone"));
        // Tapping "Continuar" on the confirmation closes the profile screen.
        tap(profile, "Continuar");
        assertTrue(profile.isFinishing());
        back(profile, account);
        waitForText(account, "Lucía Ruiz");
    }

    @Test
    public void cinemodeSilencesThePhoneOnceDoNotDisturbAccessIsGiven() {
        Activity account = openAccount();
        CompoundButton cinemode = account.findViewById(R.id.switch_cinemode);
        AudioManager audio = (AudioManager) account.getSystemService(Context.AUDIO_SERVICE);

        // closing the explanation turns the switch back off
        tap(cinemode);
        // The explanation text sits in a dialog, so its close button is looked up from the root
        // view of that text.
        tap(find(account, "Silencia tu teléfono").getRootView().findViewById(R.id.img_close));
        assertFalse(cinemode.isChecked());

        tap(cinemode);
        // Confirming without the access only opens the system settings for notification policy
        // access, and the ringer stays normal.
        tap(account, "Activar");
        Intent settings = started();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // the person allows the access in the settings screen and comes back
        shadowOf((NotificationManager) account.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Stands for coming back from the settings screen once the access has been granted. Only
        // then does the ringer go silent.
        shadowOf(account).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // Turning the switch off sets the ringer back to normal.
        tap(cinemode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void memberQrCarriesTheirCardNumber() throws Exception {
        Activity account = openAccount();
        logIn(account, SOCIA);
        pause();
        tap(account, "Mi código QR");
        Activity qr = next();

        // The QR must encode the card number saved in preferences, which for the seeded member is
        // "700090000001".
        String decoded = decodeQr(qr.findViewById(R.id.my_account_img_qr));
        assertEquals(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_CARD), decoded);
        assertEquals("700090000001", decoded);
        assertEquals("Laura Gómez", text(qr, R.id.lbl_name_card));
        // The expiry date shows as three 2-digit groups separated by slashes.
        assertTrue(text(qr, R.id.lbl_expiry_date_card).matches("Vence: \\d\\d/\\d\\d/\\d\\d"));
    }

    @Test
    public void pointsShowTheMembersRedemptionTickets() {
        Activity account = openAccount();
        logIn(account, SOCIA);
        pause();
        tap(account, "Promociones");
        Activity points = next();

        // the seeded member's card is not their document (an older member, "MEG"): their ACUMULA tickets, not BISTRO
        waitForText(points, "Boletas para redimir este mes: 3");
        // The accumulation start date is shown as "01/01".
        assertEquals("01/01", text(points, R.id.lab_accumulation_start_date));
    }

    @Test
    public void benefitsOfferSignUpToVisitorsWithoutCard() {
        Activity home = home();
        // The dialog is shown directly on the home screen, then settled before its buttons are
        // tapped.
        NoUserEliteDialog.newInstance().show(((FragmentActivity) home).getSupportFragmentManager(), "no_elite");
        settle();
        tap(home, "Ver beneficios");
        tap(home, "Regístrate");

        Intent signUp = started();
        assertEquals(NewSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The default false means the test fails if the usernocard extra is missing.
        assertTrue(signUp.getBooleanExtra("com.cinemark.signup.usernocard", false));
    }

    @Test
    public void memberSeesTheirBookingsAndCancelsTheirReserve() throws Exception {
        String email = newMember();
        HomeActivity home = (HomeActivity) home();
        tap(home, "Mi cuenta");
        Activity account = next();
        logIn(account, email);
        String purchase;
        // Only the purchase runs with approval on. The reserve below is booked after finally has
        // turned it back off.
        Gateway.setApproved(true);
        try {
            purchase = book(home, false);
        } finally {
            Gateway.setApproved(false);
        }
        String reserve = book(home, true);
        pause();
        tap(account, "Mis reservas y compras");
        Activity bookings = next();

        // Waiting for the reserve id means the list has loaded; the purchase card is then looked
        // up as well.
        waitForText(bookings, reserve);
        View purchaseCard = card(bookings, purchase);
        assertEquals("Compra", ((TextView) purchaseCard.findViewById(R.id.lab_ticket_type)).getText().toString());
        // A purchase card hides its cancel label, so only the reserve can be cancelled.
        assertEquals(View.GONE, purchaseCard.findViewById(R.id.lab_cancel_reserve).getVisibility());
        View reserveCard = card(bookings, reserve);
        assertEquals("Reserva", ((TextView) reserveCard.findViewById(R.id.lab_ticket_type)).getText().toString());
        // Each card's QR encodes that card's own booking id.
        assertEquals(reserve, decodeQr(reserveCard.findViewById(R.id.img_qr)));
        assertEquals(purchase, decodeQr(purchaseCard.findViewById(R.id.img_qr)));

        tap(reserveCard.findViewById(R.id.lab_cancel_reserve));
        // The first tap opens the question, and "Continuar" confirms the cancel.
        tap(bookings, "Continuar");
        waitForText(bookings, "La reserva fue cancelada con éxito");
        // the list is made again a moment later, without the reserve
        waitForText(bookings, purchase);
        assertNull(find(bookings, reserve));
        // the server cancelled it: the list, loaded again, has the purchase alone
        back(bookings, account);
        pause();
        tap(account, "Mis reservas y compras");
        Activity again = next();
        waitForText(again, purchase);
        assertNull(find(again, reserve));
    }

    /** The phone turned while the cancel question shows: the recreated dialog still asks it. */
    @Test
    public void theCancelQuestionStaysWhenTheScreenTurns() throws Exception {
        String email = newMember();
        HomeActivity home = (HomeActivity) home();
        tap(home, "Mi cuenta");
        Activity account = next();
        logIn(account, email);
        String reserve = book(home, true);
        pause();
        tap(account, "Mis reservas y compras");
        Activity bookings = next();
        waitForText(bookings, reserve);
        tap(card(bookings, reserve).findViewById(R.id.lab_cancel_reserve));
        // recreate returns the new instance of the screen, and the question is looked for there.
        assertNotNull(find(recreate(bookings), "¿Seguro que deseas cancelar la reserva?"));
    }

    /** The card of the stack that shows this text. */
    private static View card(Activity activity, String text) {
        // Climbs from the view showing the text to the ancestor that is a direct child of the
        // CardStackLayout. If the text is not found, or is not inside such a layout, the walk
        // fails with an exception.
        View view = find(activity, text);
        while (!(view.getParent() instanceof CardStackLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
