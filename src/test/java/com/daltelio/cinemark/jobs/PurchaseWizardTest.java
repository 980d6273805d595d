package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.ValidateUser;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.MyReservesAndPurchasesActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.activities.NewSignUpActivity;
import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.ui.fragments.SchedulesTheaterFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The purchase wizard opened from a session of a theater's schedules (after a
 * real login), through tariffs, seats and concessions to the payment step, against
 * the replacement server; the loyalty, bank-card and voucher tariffs and the reserve. Sessions:
 * the last showings of "Noche de Hielo" at El Tesoro and of "Cohete de Papel" at Unicentro, seats as free.
 * The screen is a phone's (360 x 760 dp), tall enough for the lists under the tariff tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PurchaseWizardTest {

    static final String MEMBER = "socia@example.com";

    /** The wizard on the last "Noche de Hielo" session at El Tesoro, opened by the member (none: a guest). */
    private static Activity tesoro(String email) {
        return Wizard.open(email, "Medellin", "711", "El Tesoro", "Noche de Hielo", "23:15", true);
    }

    @Test
    public void purchaseGoesFromTariffsThroughSeatsAndConcessionsToPayment() {
        Activity buy = tesoro(MEMBER);
        assertEquals("Boletas", Wizard.title(buy));
        assertTrue(Wizard.text(buy, R.id.lab_timer).startsWith("09:"));

        Device.tap(Wizard.inRow(buy, "GENERAL", "+"));
        Device.tap(Wizard.inRow(buy, "GENERAL", "+"));
        assertEquals("$30,000", Wizard.text(buy, R.id.lab_kart_price));
        Wizard.next(buy);

        assertEquals("Sillas", Wizard.title(buy));
        List<String> seats = Wizard.freeSeats(buy, 2);
        Device.tap(Wizard.seat(buy, seats.get(0)));
        Device.tap(Wizard.seat(buy, seats.get(1)));
        Wizard.next(buy);
        Device.tap(buy, "Continuar");
        Device.waitUntil("the concessions step", () -> "Confitería".equals(Wizard.title(buy)));
        assertTrue(Wizard.freeSeats(buy, 0).stream().noneMatch(seats::contains));

        // Two tickets earn the promotional product, added to the order and announced.
        Device.waitForText(buy, "Por comprar dos boletas te regalamos 1.");
        View promotion = Device.find(buy, "Por comprar dos boletas te regalamos 1.").getRootView();
        assertEquals("CRISPETA PROMO", ((TextView) promotion.findViewById(R.id.txtNameItem)).getText().toString());
        Device.tap(promotion.findViewById(R.id.lab_continue_promotion));
        Device.waitForText(buy, "COMBO INDIVIDUAL");
        Device.tap(Wizard.inRow(buy, "COMBO INDIVIDUAL", "+"));
        Device.tap(buy.findViewById(R.id.img_kart));
        String kart = Device.screen(buy);
        assertTrue(kart, kart.contains("[GENERAL x2] [$30,000]") && kart.contains("[COMBO INDIVIDUAL x1]")
                && kart.contains("[CRISPETA PROMO x1]")
                && kart.contains("[(" + seats.get(0) + "," + seats.get(1) + ")]") && kart.contains("[Total] [$52,010]"));
        Device.tap(((androidx.fragment.app.DialogFragment) ((FragmentActivity) buy).getSupportFragmentManager()
                .findFragmentByTag("Kart_detail_dialog")).getView().findViewById(R.id.img_close));

        Wizard.next(buy);
        Device.waitUntil("the payment step", () -> "Pago".equals(Wizard.title(buy)));
        // Tickets 30,000 + booking fee 3,000 + combo 19,000 + promotion 10 + the fee concession 2,000, as the order totals them.
        assertEquals("$54,010", Wizard.text(buy, R.id.lab_kart_price));
        assertTrue(FirebaseFirestore.getInstance().getDocuments().keySet().stream()
                .anyMatch(path -> path.startsWith("cmkapp_log/purchase/")));
    }

    /** Seats held by another order or beyond the tickets are refused; cancelling frees the chosen one. */
    @Test
    public void seatsTakenOrBeyondTheTicketsAreRefusedAndCancellingFreesTheChosenOne() {
        Activity buy = tesoro(MEMBER);
        String taken = Wizard.holdFirstFreeSeat(buy);
        Device.tap(Wizard.inRow(buy, "GENERAL", "+"));
        Wizard.next(buy);
        List<String> free = Wizard.freeSeats(buy, 2);
        assertFalse(free.contains(taken));

        Device.tap(Wizard.seat(buy, taken));
        assertEquals("", Wizard.text(buy, R.id.lab_chairs));
        Device.tap(Wizard.seat(buy, free.get(0)));
        Device.tap(Wizard.seat(buy, free.get(1)));
        assertEquals("Ya elegiste tus 1 sillas. Toca una de ellas para cambiarla.", ShadowToast.getTextOfLatestToast());
        assertEquals(free.get(0), Wizard.text(buy, R.id.lab_chairs));
        Wizard.next(buy);
        Device.tap(buy, "Continuar");
        Device.waitUntil("the concessions step", () -> "Confitería".equals(Wizard.title(buy)));
        assertFalse(Wizard.freeSeats(buy, 0).contains(free.get(0)));

        Device.tap(buy.findViewById(R.id.close_purchase));
        Device.tap(buy, "Cancelar compra");
        Device.waitUntil("the home screen", () -> shadowOf(buy.getApplication()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(buy.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Wizard.freeSeats(buy, 0).contains(free.get(0)));
    }

    /** Three minutes before the hold ends the timer warns; when it runs out the purchase closes. */
    @Test
    public void theTimerWarnsAndThenClosesThePurchase() {
        Activity buy = tesoro(MEMBER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7).plusSeconds(30));
        Device.settle();
        assertTrue(Wizard.text(buy, R.id.lab_timer).startsWith("02:"));
        Device.waitForText(buy, " min");
        Device.tap(buy, "Continuar");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Device.waitForText(buy, "Se agotó el tiempo para completar tu compra.");
        Device.tap(buy, "Aceptar");
        assertEquals(HomeActivity.class.getName(),
                shadowOf(buy.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Moving to another tariff tab with general tickets chosen asks first, and accepting drops them. */
    @Test
    public void switchingTabsWithTicketsChosenAsksBeforeDroppingThem() {
        Activity buy = tesoro(MEMBER);
        Device.tap(Wizard.inRow(buy, "GENERAL", "+"));
        assertEquals("$15,000", Wizard.text(buy, R.id.lab_kart_price));
        Device.tap(buy, "Redimir código");
        Device.waitForText(buy, "perderás las boletas generales seleccionadas");
        Device.tap(buy, "Aceptar");
        assertEquals("$0", Wizard.text(buy, R.id.lab_kart_price));
        assertTrue(Wizard.ticketTypes(buy).stream().allMatch(t -> t.getQuantitySelected() == 0));
    }

    /** A member sees the members' tariffs; a member without an active card is offered the card, which joins the purchase. */
    @Test
    public void membersGetTheirTariffsAndMembersWithoutCardTheCard() {
        Activity buy = tesoro(MEMBER);
        Device.waitForText(buy, "Tarifas para socios");
        Device.tap(Wizard.inRow(buy, "SOCIO 20%", "+"));
        assertEquals("$12,000", Wizard.text(buy, R.id.lab_kart_price));

        Activity other = tesoro("sintarjeta@example.com");
        assertNull(Device.find(other, "Tarifas para socios"));
        Device.waitForText(other, "Adquiere tu membresía");
        Device.tap(other, "Comprar");
        assertEquals("$25,000", Wizard.text(other, R.id.lab_kart_price));
        assertEquals("3301", ((NewPurchaseActivity) other).getLoyaltyCardConcession().getId());
    }

    /** A guest buys on a guest cart, without members' tariffs; the card is offered as a sign-up. */
    @Test
    public void aGuestBuysWithoutMembersTariffsAndIsOfferedToSignUpForTheCard() {
        Activity buy = tesoro(null);
        assertNotNull(SharedPreferencesHelper.loadString("com.android.android.guest_user_session"));
        assertNull(Device.find(buy, "Tarifas para socios"));
        Device.tap(Wizard.inRow(buy, "GENERAL", "+"));
        assertEquals("$15,000", Wizard.text(buy, R.id.lab_kart_price));
        Device.tap(buy, "Inscribirme");
        assertEquals(NewSignUpActivity.class.getName(), shadowOf(buy).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The promotions tab shows the tariffs of the bank card whose first six digits are typed, and no others. */
    @Test
    public void aBankCardPrefixShowsItsPromotionalTariffs() {
        Activity buy = tesoro(MEMBER);
        Device.tap(buy, "PROMO");
        Device.waitForText(buy, "solo son válidas al pagar con la tarjeta de la promoción");
        Device.tap(buy, "Continuar");
        Device.type(buy.findViewById(R.id.txt_number_card), "999999");
        Device.tap(buy.findViewById(R.id.lab_search));
        Device.waitForText(buy, "No hay promociones para esta tarjeta");
        Device.tap(buy.findViewById(R.id.lab_search));
        Device.type(buy.findViewById(R.id.txt_number_card), "457600");
        Device.tap(buy.findViewById(R.id.lab_search));
        Device.tap(Wizard.inRow(buy, "BANCO DEL CAFE 2X1", "+"));
        assertEquals("$7,500", Wizard.text(buy, R.id.lab_kart_price));
    }

    /** A voucher code with its PIN joins the purchase; an unknown code, a wrong PIN and a code already added are refused. */
    @Test
    public void vouchersAreRedeemedAndUnknownOrRepeatedCodesRefused() {
        Activity buy = tesoro(MEMBER);
        Device.tap(buy, "Redimir código");
        Wizard.voucher(buy, "7700000000999", "9999");
        Device.waitForText(buy, "El código no es válido");
        Wizard.voucher(buy, "7700000000103", "0000");
        Device.waitForText(buy, "El código no aplica para esta función");
        Wizard.voucher(buy, "7700000000103", "3333");
        Device.waitForText(buy, "Código: 7700000000103");
        Wizard.voucher(buy, "7700000000103", "3333");
        Device.waitForText(buy, "El código ya fue redimido");
        Wizard.next(buy);
        assertEquals("Sillas", Wizard.title(buy));
    }

    /** A reserve runs without the timer, is booked unpaid at the seat step and is listed among my reserves. */
    @Test
    public void reserveIsBookedUnpaidAndListedInMyReserves() {
        Activity reserve = Wizard.open(MEMBER, "Bogota", "702", "Unicentro", "Cohete de Papel", "10:30", false);
        assertEquals("", Wizard.text(reserve, R.id.lab_timer));
        Device.tap(Wizard.inRow(reserve, "GENERAL", "+"));
        Wizard.next(reserve);
        Device.tap(Wizard.seat(reserve, Wizard.freeSeats(reserve, 1).get(0)));
        Wizard.next(reserve);
        Device.tap(reserve, "Continuar");
        Device.waitForText(reserve, "¡Tu reserva fue exitosa!");
        String code = Wizard.text(reserve, R.id.lab_code);

        Activity mine = Device.open(new Intent(reserve, MyReservesAndPurchasesActivity.class));
        Device.waitForText(mine, "B" + code);
        assertNotNull(Device.find(mine, "Cancelar reserva"));
    }

    /** Drives the wizard as a person does, from a logged-in app to the screen a session opens. */
    static final class Wizard {

        /**
         * Starts the app after its first run (the city and the theater chosen as favourites), logs the member in (none:
         * a guest) and opens the wizard as a person does: Teatros, the theater, the last day of its schedules, the film
         * (scrolled to) and its session at the time. A member whose e-mail is not verified types the mailed code first,
         * as the app asks; a guest continues as a guest from the login the session opens. No screen offers the reserve
         * (the schedules go straight to buying), so a reserve takes the choice the purchase-or-reserve dialog hands on.
         */
        static Activity open(String email, String city, String theaterId, String theater, String title, String time,
                boolean purchase) {
            SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, city);
            SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, theaterId);
            Device.launch();
            Device.runJobs();
            if (email != null) {
                SavedCardsTest.login(email);
            }
            Activity home = Device.next();
            Device.tap(home, "Teatros");
            Device.waitForText(home, theater);
            Device.tap(home, theater);
            Activity schedules = Device.next();
            RadioGroup days = schedules.findViewById(R.id.rb_group_dates);
            Device.waitUntil("the theater's days", () -> days.getChildCount() > 0);
            Device.tap(days.getChildAt(days.getChildCount() - 1));
            RecyclerView films = schedules.findViewById(R.id.recycler_theaters);
            Device.waitUntil("\"" + title + "\" in the schedules", () -> {
                films.scrollBy(0, 100);
                return Device.find(schedules, title) != null;
            });
            Device.tap(Device.find(Device.rowOf(Device.find(schedules, title)), time));
            Device.waitUntil("the screen the session opens", () -> started() != null);
            if (!started().getComponent().getClassName().equals(NewPurchaseActivity.class.getName())) {
                Activity asked = Device.next();
                if (asked instanceof VerifyEmailActivity) {
                    Device.waitUntil("the mailed code", () -> System.getProperty("backend.mail." + email) != null);
                    Device.type(asked.findViewById(R.id.inputCode), System.getProperty("backend.mail." + email));
                    Device.tap(asked.findViewById(R.id.btnVerify));
                    Device.waitForText(asked, "Tu correo fue verificado");
                    Device.tap(asked, "Continuar");
                } else {
                    Device.tap(asked.findViewById(R.id.lab_continue_guest));
                }
                Device.returnResult(schedules, asked);
            }
            if (!purchase) {
                Device.started(); // the purchase the session started, left unopened
                for (Fragment fragment : ((FragmentActivity) schedules).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof SchedulesTheaterFragment) {
                        ((SchedulesTheaterFragment) fragment).onReserveSelected();
                    }
                }
            }
            Activity buy = Device.next();
            Device.waitForText(buy, "GENERAL");
            if (Device.find(buy, "Completa tus datos") != null) {
                Device.tap(buy, "Continuar");
            }
            return buy;
        }

        /** The next activity the app started, not yet opened (null: none). */
        private static Intent started() {
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }

        /** Logs in through the app's login code, as the schedules screens do before a purchase; gives the outcome. */
        static String logIn(String email, String password) {
            ValidateUser user = new ValidateUser();
            user.setMemberLogin(email);
            user.setMemberPassword(password);
            user.setReturnMember(true);
            user.setUserSessionId(Util.GUID().replace("-", ""));
            AtomicReference<String> outcome = new AtomicReference<>();
            new LoginHelper(new NetworkModule()).doLogin(new LoginHelper.DoLoginListener() {
                public void onLoginSuccess() {
                    outcome.set("ok");
                }

                public void onLoginFailure(int code) {
                    outcome.set("failure " + code);
                }

                public void onActivateUser(MemberActivate member) {
                    outcome.set("activate");
                }
            }, user);
            Device.waitUntil("the login", () -> outcome.get() != null);
            return outcome.get();
        }

        static String title(Activity buy) {
            return text(buy, R.id.toolbar_title);
        }

        static String text(Activity activity, int id) {
            return ((TextView) activity.findViewById(id)).getText().toString();
        }

        /** The continue button under every step. */
        static void next(Activity buy) {
            Device.tap(buy.findViewById(R.id.lab_continue));
        }

        /** The control with the text in the same row as the given text, e.g. the "+" of a tariff. */
        static TextView inRow(Activity activity, String row, String text) {
            View view = Device.find(activity, row);
            assertNotNull("no " + row + " on " + Device.screen(activity), view);
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                ArrayList<View> found = new ArrayList<>();
                view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                for (View candidate : found) {
                    if (((TextView) candidate).getText().toString().equals(text)) {
                        return (TextView) candidate;
                    }
                }
            }
            throw new AssertionError("no " + text + " near " + row);
        }

        static ArrayList<Ticket> ticketTypes(Activity buy) {
            return ((com.daltelio.cinemark.ui.fragments.PurchaseTariffFragment) ((FragmentActivity) buy)
                    .getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS")).getmListTickets();
        }

        static void voucher(Activity buy, String code, String pin) {
            Device.type(buy.findViewById(R.id.inputNumberCode), code);
            Device.type(buy.findViewById(R.id.inputPin), pin);
            Device.tap(buy.findViewById(R.id.button_add));
        }

        /**
         * Another customer's cart takes the first free seat of the wizard's session (the server seats a ticket
         * added without seats); gives that seat's name.
         */
        static String holdFirstFreeSeat(Activity buy) {
            String seat = freeSeats(buy, 1).get(0);
            FilmByCity film = buy.getIntent().getParcelableExtra(NewPurchaseActivity.PARAM_FILM);
            com.garnolix.ckc.domain.request.Movie movie = new com.garnolix.ckc.domain.request.Movie.BuilderWithTickets()
                    .cinemaAddress(film.getTheater().getAddress()).cinemaId(Integer.parseInt(film.getCinemaId()))
                    .cinemaName(film.getTheater().getName()).corporateFilmId(film.getCorporateFilmId())
                    .rating(film.getRating()).ratingDescription("").build();
            AtomicReference<Object> held = new AtomicReference<>();
            CmkCore.getInstance().getNewShoppingCart(Util.GUID().replace("-", ""), movie, cart -> {
                ArrayList<com.garnolix.ckc.domain.request.TicketType> types = new ArrayList<>();
                types.add(new com.garnolix.ckc.domain.request.TicketType(1500000, 1, "0001", null, null, null, null, null, null));
                cart.addTickets(new com.garnolix.ckc.domain.request.OrderTicket.Builder()
                        .sessionId(Integer.parseInt(film.getSessionSeleceted().getSessionId())).ticketTypes(types).build(),
                        order -> {
                            held.set(order);
                            return Unit.INSTANCE;
                        });
                return Unit.INSTANCE;
            });
            Device.waitUntil("the other cart", () -> held.get() != null);
            return seat;
        }

        /** A seat of the map by its name, e.g. "D3". */
        static View seat(Activity buy, String name) {
            ArrayList<View> found = new ArrayList<>();
            buy.findViewById(R.id.linear_chair).findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(name, 1, found.size());
            return found.get(0);
        }

        /** The first free seats of the session, as the server's seat plan gives them now. */
        static List<String> freeSeats(Activity buy, int count) {
            FilmByCity film = ((FilmByCity) buy.getIntent().getParcelableExtra(NewPurchaseActivity.PARAM_FILM));
            AtomicReference<List<String>> free = new AtomicReference<>();
            CmkCore.getInstance().getTheaterServices().getSeats(new com.garnolix.ckc.theater.param.SeatParams(
                    film.getCinemaId(), film.getSessionSeleceted().getSessionId()), response -> {
                List<String> names = new ArrayList<>();
                for (com.google.gson.JsonElement area : new com.google.gson.Gson().toJsonTree(response.getSeatLayoutData())
                        .getAsJsonObject().getAsJsonArray("Areas")) {
                    for (com.google.gson.JsonElement row : area.getAsJsonObject().getAsJsonArray("Rows")) {
                        for (com.google.gson.JsonElement seat : row.getAsJsonObject().getAsJsonArray("Seats")) {
                            if (seat.getAsJsonObject().get("Status").getAsInt() == 0) {
                                names.add(seat.getAsJsonObject().get("PhysicalName").getAsString());
                            }
                        }
                    }
                }
                free.set(names);
                return Unit.INSTANCE;
            });
            Device.waitUntil("the seat plan", () -> free.get() != null);
            assertTrue(free.get().size() >= count);
            return count == 0 ? free.get() : free.get().subList(0, count);
        }
    }
}
