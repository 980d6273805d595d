package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.service.GcmListenerService;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.NewFilmDetailActivity;
import com.daltelio.cinemark.ui.adapters.PromotionAdapter;
import com.daltelio.cinemark.ui.fragments.PromotionsFoodFragment;
import com.daltelio.cinemark.ui.fragments.PromotionsFragment;
import com.daltelio.cinemark.ui.fragments.PromotionsTicketFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * J56 promotions of the favourite theater and their detail, J57 the products catalogue and J58 the notifications
 * inbox, from the launcher against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsProductsNotificationsTest {

    /** The settings the first-run screen leaves: Bogota, with Andino as the favourite theater. */
    private static Activity home() {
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
        RecyclerView[] list = new RecyclerView[1];
        Device.waitUntil(count + " promotions on " + tab.getSimpleName(), () -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PromotionsFragment) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (tab.isInstance(child)) {
                            list[0] = child.requireView().findViewById(R.id.recyclerview_promotions);
                        }
                    }
                }
            }
            return list[0] != null && list[0].getAdapter() instanceof PromotionAdapter
                    && list[0].getAdapter().getItemCount() == count && list[0].getChildCount() == count;
        });
        return list[0];
    }

    /** A push as Firebase hands it to the app's messaging service. */
    private static void push(String id, String type, String title, String pictures, String movie) {
        Map<String, String> data = new HashMap<>();
        data.put("identifier", id);
        data.put("push_type", type);
        data.put("title", title);
        data.put("name", "push-" + id);
        data.put("message", "Mensaje " + title);
        data.put("pictures", pictures);
        if (movie != null) {
            data.put("tag_name", movie);
        }
        GcmListenerService service = Robolectric.buildService(GcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void promotionsOfTheFavouriteTheaterOpenTheirDetailAndFollowTheChosenTheater() {
        Activity home = home();
        Device.waitForText(home, "Promociones");
        Device.tap(home, "Promociones");
        Device.waitForText(home, "Andino, Bogota");
        promotions(home, PromotionsFoodFragment.class, 1);
        Device.tap(promotions(home, PromotionsTicketFragment.class, 1).getChildAt(0));
        Activity detail = Device.next();
        Device.waitForText(detail, "Promociones de boletería");
        Device.waitForText(detail, "Dos boletas por una los miércoles");
        assertNotNull(Device.find(detail, "2x1 en boletas"));

        Device.tap(home, "Andino, Bogota");
        Activity theaters = Device.next();
        Device.tap(theaters, "Unicentro");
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
        assertNull(Device.find(detail, "Vaso de la película del mes"));
    }

    @Test
    public void inboxListsTheStoredPromotionsNewestFirstDeletesOneAndOpensTheFilmAnotherNames() {
        Activity home = home();
        push("41", "promotion", "Combo pareja", "[{\"image_url\":\"https://cdn.example/images/push/41.png\"}]", null);
        push("42", "notification", "Solo aviso", "[]", null);
        push("43", "promotion", "Preventa Cohete", "[]", "1102");
        push("44", "promotion", "Martes de cine", "[]", null);
        Device.tap(home.findViewById(R.id.lab_my_account));
        Activity account = Device.next();
        Device.tap(account, "Notificaciones");
        Activity inbox = Device.next();
        String screen = Device.screen(inbox);
        assertTrue(screen, screen.matches(".*Martes de cine.*Preventa Cohete.*Combo pareja.*"));
        assertNull(Device.find(inbox, "Solo aviso"));
        RecyclerView rows = inbox.findViewById(R.id.recycler_items);
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.img_promo).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.img_promo).getVisibility());

        Device.tap(rows.getChildAt(0).findViewById(R.id.img_more));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Device.settle();
        assertNull(Device.find(inbox, "Martes de cine"));

        Device.tap(inbox, "Preventa Cohete");
        Intent opened = Device.started();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1102", opened.getStringExtra("bundle_movie_id"));
        Device.open(opened);
        Device.waitUntil("the film opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewFilmDetailActivity.class.getName(), Device.started().getComponent().getClassName());
    }
}
