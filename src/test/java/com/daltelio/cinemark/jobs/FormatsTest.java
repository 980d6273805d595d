/*
 * Checks the formats tab, the XD format's detail with its sessions grouped by theater, the
 * upgrade-offer rule on a promotion day, and the format help reached from a session row. Home and
 * its tabs come from TheatersTest, and the lists are searched by the text of their shown direct
 * children. Settings are changed by rewriting rows of the app's configuration table before the
 * screens read them. The tests tap sessions by position, so they need row 1 of the detail's list
 * to hold a film, with its first session inside the first child of panel_sessions.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.ActivityFormatInformation;
import com.daltelio.cinemark.ui.activities.FormatDetailActivity;
import com.daltelio.cinemark.ui.activities.FormatsActivity;
import com.daltelio.cinemark.ui.activities.NewLoginActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.fragments.BillboardFragment;
import com.daltelio.cinemark.ui.fragments.FormatsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The formats catalogue, a format's detail and schedules, the format help. */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    /** The shown child of a list that holds the text. */
    private static View item(RecyclerView list, String text) {
        // Only children the RecyclerView currently holds are checked, and a child matches only if
        // it is itself a TextView with exactly that text. null means no match yet, which the
        // callers poll on.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
        }
        return null;
    }

    /** The XD format's detail opened from the formats tab, its information and theaters loaded. */
    private static Activity xdDetail(Activity home) {
        // The formats fill in asynchronously, so the XD row is waited for before it is tapped.
        RecyclerView formats = (RecyclerView) TheatersTest.tab(home, FormatsFragment.class).findViewById(R.id.recyclerview_promotions);
        Device.waitUntil("the XD format", () -> item(formats, "XD") != null);
        Device.tap(item(formats, "XD"));
        Activity detail = Device.next();
        // Both the format's explanation and a theater name must appear before the detail is handed
        // back as loaded.
        Device.waitForText(detail, "pantalla de pared a pared");
        Device.waitForText(detail, "Andino");
        return detail;
    }

    /**
     * unique() yields null when no row has that name, so the setting must already exist in the
     * table. The row is updated in place rather than added.
     */
    private static void setting(String name, String value) {
        ConfigurationDao settings = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration setting = settings.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();
        setting.setValue(value);
        settings.update(setting);
    }

    @Test
    public void onAnXdPromotionDayTheTappedXdSessionIsNotOfferedInPlaceOfItself() {
        Activity home = TheatersTest.home();
        // All seven days are listed so that the test runs on a promotion day whatever day today
        // is.
        setting("feature_flag_xd_upgrade_promotions", "true");
        setting("days_xd_upgrade_promotions", "monday,tuesday,wednesday,thursday,friday,saturday,sunday");
        Activity detail = xdDetail(home);
        RecyclerView sessions = detail.findViewById(R.id.recycler_theaters);
        Device.waitUntil("the films of the format", () -> sessions.getChildCount() > 1);

        // The film's other XD session starts hours later, outside the promotion's 30 minutes: nothing to offer.
        Device.tap(((ViewGroup) ((ViewGroup) sessions.getChildAt(1).findViewById(R.id.panel_sessions)).getChildAt(0)).getChildAt(0));
        // No upgrade dialog appears, and the tap leads straight to the login because the user is a
        // guest.
        assertNull(Device.find(detail, "No volver a mostrar"));
        Activity login = Device.next();
        assertTrue(Device.screen(login), login instanceof NewLoginActivity);
    }

    @Test
    public void aRecreatedFormatDetailStillExplainsItsFormat() {
        // The explanation must load again in the recreated activity, not just survive from the
        // first one.
        Activity detail = Device.recreate(xdDetail(TheatersTest.home()));
        Device.waitForText(detail, "pantalla de pared a pared");
    }

    @Test
    public void formatDetailShowsItsSessionsByTheaterAndAMemberGoesOnToThePurchase() {
        Activity home = TheatersTest.home();
        RecyclerView formats = (RecyclerView) TheatersTest.tab(home, FormatsFragment.class).findViewById(R.id.recyclerview_promotions);
        Device.waitUntil("the XD format", () -> item(formats, "XD") != null);
        Device.tap(item(formats, "XD"));
        Activity detail = Device.next();
        assertTrue(Device.screen(detail), detail instanceof FormatDetailActivity);
        Device.waitForText(detail, "pantalla de pared a pared");
        Device.waitForText(detail, "Andino");
        RecyclerView sessions = detail.findViewById(R.id.recycler_theaters);
        // More than one child must be present before row 1 can be used.
        Device.waitUntil("the films of the format", () -> sessions.getChildCount() > 1);

        View film = sessions.getChildAt(1);
        Device.tap(((ViewGroup) ((ViewGroup) film.findViewById(R.id.panel_sessions)).getChildAt(0)).getChildAt(0));
        Activity login = Device.next();
        assertTrue(Device.screen(login), login instanceof NewLoginActivity);
        Device.type(login.findViewById(R.id.txt_username), "socia@example.com");
        Device.type(login.findViewById(R.id.txt_password_login), "Clave123");
        Device.tap(login.findViewById(R.id.btn_login));
        Device.waitUntil("the login", login::isFinishing);
        // Hands the finished login's result back to the detail, which then starts the purchase.
        Device.returnResult(detail, login);

        Intent purchase = TheatersTest.started();
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        FilmByCity chosen = purchase.getParcelableExtra("film_selected.cinemark");
        // The chosen session must be at theater "701", marked as having an account, and carry an
        // XD attribute. `|=` makes any one attribute whose short name is "XD" enough.
        assertEquals("701", chosen.getTheater().getId());
        assertTrue(chosen.isHasAccount());
        boolean xd = false;
        for (Attribute attribute : chosen.getSessionSeleceted().getAttributes()) {
            xd |= attribute.getShortName().equals("XD");
        }
        assertTrue(xd);
    }

    @Test
    public void formatHelpFromASessionRowExplainsTheFormat() {
        Activity home = TheatersTest.home();
        RecyclerView billboard = (RecyclerView) TheatersTest.tab(home, BillboardFragment.class).findViewById(R.id.panel_releases);
        // The billboard fills asynchronously, so each poll taps the first card if there is one,
        // until some activity start has been recorded.
        Device.waitUntil("a film on the billboard", () -> {
            if (billboard.getChildCount() > 0) {
                Device.tap(billboard.getChildAt(0).findViewById(R.id.card_film));
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity film = Device.next(); // the seed's release, shown only in XD
        // The help icon exists only once a session row is shown, so the test waits for it.
        Device.waitUntil("a session row", () -> film.findViewById(R.id.img_question) != null);
        Device.tap(film.findViewById(R.id.img_question));
        Activity formats = Device.next();
        assertTrue(Device.screen(formats), formats instanceof FormatsActivity);
        Device.tap(formats, "XD");
        Activity info = Device.next();
        assertTrue(Device.screen(info), info instanceof ActivityFormatInformation);
        // The shown text is compared with the app's own string resource for XD, so the check
        // follows that resource's wording.
        Device.waitForText(info, info.getString(R.string.infor_xd));
    }
}
