/*
 * Covers the favourite theater's promotions and their detail, the product catalogue and the
 * notifications inbox, each reached from the launcher. The home helper seeds the favourites so
 * launch lands on home, and the account helper opens My account once its badge shows a given
 * count. The promotions helper searches the promotions fragment's child tabs on every poll until a
 * tab lists exactly the expected rows. The inbox test registers the installation first and steps
 * through the theater choice and guest login before reading notifications.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.NewFilmDetailActivity;
import com.daltelio.cinemark.ui.adapters.PromotionAdapter;
import com.daltelio.cinemark.ui.fragments.PromotionsFoodFragment;
import com.daltelio.cinemark.ui.fragments.PromotionsFragment;
import com.daltelio.cinemark.ui.fragments.PromotionsTicketFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Promotions of the favourite theater and their detail, the products catalogue and the notifications
 * inbox (the alerts API's notifications of the installation), from the launcher against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsProductsNotificationsTest {

    /** The settings the first-run screen leaves: Bogota, with Andino as the favourite theater. */
    private static Activity home() {
        // These literal keys hold the favourite city, theater and loyalty value; with them saved,
        // launch opens home, and its My account text marks it as ready.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", "Bogota");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "701");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.loyalty", "201");
        Device.launch();
        Activity home = Device.next();
        Device.waitForText(home, "Mi cuenta");
        return home;
    }

    /** The list of a promotions tab, once its promotions (not the loading skeleton) are shown. */
    private static RecyclerView promotions(Activity home, Class<? extends Fragment> tab, int count) {
        // A one-element array carries the found list out of the lambda, which can capture only
        // effectively final locals; it is set again on every poll.
        RecyclerView[] list = new RecyclerView[1];
        Device.waitUntil(count + " promotions on " + tab.getSimpleName(), () -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PromotionsFragment) {
                    // The tabs are child fragments of the promotions fragment, so the search goes
                    // one level into its child manager.
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (tab.isInstance(child)) {
                            list[0] = child.requireView().findViewById(R.id.recyclerview_promotions);
                        }
                    }
                }
            }
            // Requiring the promotion adapter skips the loading skeleton, and requiring as many
            // laid-out children as items lets callers use getChildAt at once; with a count of 0 it
            // waits for an empty promotion adapter.
            return list[0] != null && list[0].getAdapter() instanceof PromotionAdapter
                    && list[0].getAdapter().getItemCount() == count && list[0].getChildCount() == count;
        });
        return list[0];
    }

    /** My account as a guest opens it from the home screen, once its notifications badge shows the given count. */
    private static Activity account(Activity home, String badge) {
        Device.tap(home, "Mi cuenta");
        Activity account = Device.next();
        // The badge text is compared as a string, so it must match exactly: 2 before any
        // notification is opened, 1 after one is.
        Device.waitUntil("the badge " + badge, () -> ((TextView) account.findViewById(R.id.lab_count)).getText().toString().equals(badge));
        return account;
    }

    @Test
    public void promotionsOfTheFavouriteTheaterOpenTheirDetailAndFollowTheChosenTheater() {
        Activity home = home();
        Device.waitForText(home, "Promociones");
        Device.tap(home, "Promociones");
        Device.waitForText(home, "Andino, Bogota");
        promotions(home, PromotionsFoodFragment.class, 1);
        // Tapping the first laid-out ticket row opens its detail activity.
        Device.tap(promotions(home, PromotionsTicketFragment.class, 1).getChildAt(0));
        Activity detail = Device.next();
        Device.waitForText(detail, "Promociones de boletería");
        Device.waitForText(detail, "Dos boletas por una los miércoles");
        assertNotNull(Device.find(detail, "2x1 en boletas"));

        Device.tap(home, "Andino, Bogota");
        Activity theaters = Device.next();
        Device.tap(theaters, "Unicentro");
        // The chooser's result is handed back to home, which must then show Unicentro and refill
        // both tabs: no ticket promotions and one food promotion.
        Device.returnResult(home, theaters);
        Device.waitForText(home, "Unicentro, Bogota");
        promotions(home, PromotionsTicketFragment.class, 0);
        promotions(home, PromotionsFoodFragment.class, 1);
    }

    @Test
    public void productsFromTheSyncedSettingsOpenTheirDetail() {
        Activity home = home();
        Device.tap(home.findViewById(R.id.lab_my_account));
        Activity account = Device.next();
        Device.tap(account, "Productos");
        Activity products = Device.next();
        Device.waitForText(products, "Vaso coleccionable");
        Device.tap(products, "Tarjeta regalo");
        Activity detail = Device.next();
        Device.waitForText(detail, "Regala cine: carga el valor que quieras");
        // The detail shows only the tapped product, so the other product's text must be absent.
        assertNull(Device.find(detail, "Vaso de la película del mes"));
    }

    @Test
    public void inboxListsTheInstallationsNotificationsOpensOneAsReadAndDeletesAnother() {
        Device.launch();
        // Services started at launch run here, and the installation key must be stored before
        // going on, so the inbox can list that installation's notifications.
        Device.runStartedServices();
        Device.waitUntil("the push installation", () -> SharedPreferencesHelperAppSettings.loadString("com.android.android.installation") != null);
        Activity choose = Device.next();
        Device.waitForText(choose, "Andino");
        Device.tap(choose, "Andino");
        Device.tap(choose, "Continuar");
        Device.tap(Device.next(), "invitado");
        Activity home = Device.next();
        Device.tap(account(home, "2"), "Notificaciones");
        Activity inbox = Device.next();
        Device.waitForText(inbox, "Nuevo combo");
        String screen = Device.screen(inbox);
        // The screen dump must show the special showing, marked today, before the new combo,
        // marked some days ago, which fixes the row order the index checks below rely on.
        assertTrue(screen, screen.matches(".*Función especial.*hoy.*Nuevo combo.*Hace \\d d.*"));
        RecyclerView rows = inbox.findViewById(R.id.recycler_items);
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.img_promo).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_promo).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgStatus).getVisibility());

        Device.tap(inbox, "Función especial");
        // Opening a notification starts home with the movie id extra; opening that intent then
        // makes home start the film detail.
        Intent opened = Device.started();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1102", opened.getStringExtra("bundle_movie_id"));
        home = Device.open(opened);
        Device.waitUntil("the film opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewFilmDetailActivity.class.getName(), Device.started().getComponent().getClassName());

        // With one notification opened, the badge drops from 2 to 1 and row 0's status icon is
        // hidden.
        Activity account = account(home, "1");
        Device.tap(account, "Notificaciones");
        inbox = Device.next();
        Device.waitForText(inbox, "Nuevo combo");
        rows = inbox.findViewById(R.id.recycler_items);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.imgStatus).getVisibility());
        // Row 1's more button opens a menu whose Eliminar removes the combo; reopening the inbox
        // shows it stays removed.
        Device.tap(rows.getChildAt(1).findViewById(R.id.img_more));
        Device.tap(inbox, "Eliminar");
        assertNull(Device.find(inbox, "Nuevo combo"));
        Device.tap(account, "Notificaciones");
        inbox = Device.next();
        Device.waitForText(inbox, "Función especial");
        assertNull(Device.find(inbox, "Nuevo combo"));
    }
}
