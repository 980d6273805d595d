/*
 * Drives the login screen reached two ways: from the first-run theater choice, and from the
 * account hub of a home opened with saved favourites. The tests check what a login stores in
 * preferences, where it routes guests and members, its error messages, the automatic re-login and
 * dropped session, password recovery and the welcome pager. newMember signs a member up straight
 * through the core client so a test can log in with an account made for it alone. assertStarted
 * reads the next started intent after the main thread settles.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.ui.activities.WelcomeActivity;
import com.daltelio.cinemark.util.AESCrypt;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.user.domain.LoyaltyMember;
import com.garnolix.ckc.user.domain.UserDTO;
import com.google.gson.Gson;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, re-login of the stored member, password recovery and the welcome tutorial. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The login screen as the first run opens it: from the launcher, with Andino chosen as the favourite theater. */
    static Activity firstRunLogin() {
        // Each Device.next takes the activity started by the step before: the theater chooser,
        // then, after Andino and Continuar, the login screen.
        Device.launch();
        Activity choose = Device.next();
        Device.waitForText(choose, "Andino");
        Device.tap(choose, "Andino");
        Device.tap(choose, "Continuar");
        return Device.next();
    }

    /** The login screen as the account hub opens it, from a returning user's home screen. */
    static Activity accountHub() {
        // The preference keys are written as literal strings; with a city and theater saved, the
        // launch opens home instead of the theater chooser.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", "Bogota");
        SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", "701");
        Device.launch();
        Activity home = Device.next();
        // Tapping My account opens the hub this helper returns; tests then tap its login panel or
        // wait on its re-login.
        Device.tap(home.findViewById(R.id.lab_my_account));
        return Device.next();
    }

    /**
     * Only types and taps; the reply comes later, so callers wait on preferences, toasts or screen
     * text afterwards.
     */
    static void logIn(Activity login, String email, String password) {
        Device.type((EditText) login.findViewById(R.id.txt_username), email);
        Device.type((EditText) login.findViewById(R.id.txt_password_login), password);
        Device.tap(login.findViewById(R.id.btn_login));
    }

    /** A new member, signed up with the server directly (as the web site would), with the given address line. */
    static String newMember(String address1, String password) {
        // The nanosecond suffix keeps each address new, so the sign-up never meets an existing
        // account.
        String email = "m" + System.nanoTime() + "@example.com";
        // Gson's fromJson reads leniently, so unquoted keys and single-quoted values parse;
        // password, email and address are spliced in as text.
        LoyaltyMember member = new Gson().fromJson("{FirstName:'Eva',LastName:'Diaz',FullName:'Eva Diaz',Password:'"
                + password + "',PreferredComplex:701,UserName:'" + email + "',Email:'" + email + "',Address1:'"
                + address1 + "'}", LoyaltyMember.class);
        // Blocks on the first emission of the sign-up call, so the member exists before the caller
        // logs in with the returned email.
        assertEquals("0", CmkCore.getInstance().getUserServices().putSignUp(new UserDTO(member, "x")).blockingFirst().getResult());
        return email;
    }

    private static void assertStarted(Class<? extends Activity> screen) {
        // Settling first lets the started intent be recorded; the message names the expected
        // screen when nothing started, instead of failing later on a null component.
        Device.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, " + screen.getSimpleName() + " expected", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunLoginStoresTheMemberAndOpensTheWelcome() throws Exception {
        Activity login = firstRunLogin();
        logIn(login, "socia@example.com", "Clave123");

        // The logged-in flag shows the reply was handled; only then are the started screen and
        // stored credentials checked.
        Device.waitUntil("login", () -> SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        assertStarted(WelcomeActivity.class);
        assertEquals("socia@example.com", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MAIL));
        // The password is stored encrypted, and decrypting it must give back the typed one.
        assertEquals("Clave123", AESCrypt.decrypt(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD)));
    }

    @Test
    public void loginRoutesGuestsHomeAndInactiveMembersToUpdateTheirData() {
        // Continuing as a guest from the first-run login goes straight to home.
        Device.tap(firstRunLogin(), "invitado");
        assertStarted(HomeActivity.class);

        Device.tap(accountHub().findViewById(R.id.panel_login));
        // A fresh member with this address line must be routed to profile update rather than to
        // welcome or home.
        logIn(Device.next(), newMember("ACTi", "Clave456"), "Clave456");
        Device.waitUntil("login", () -> SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        assertStarted(UpdateProfileActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Activity login = firstRunLogin();
        // Tapping login with both fields empty must show the invalid-form message.
        Device.tap(login.findViewById(R.id.btn_login));
        Device.waitForText(login, login.getString(R.string.msg_invalid_data_login_form));

        logIn(login, "socia@example.com", "Clave999");
        Device.waitForText(login, login.getString(R.string.msg_crediantials_wrong));
        // After a refused password, the logged-in flag stays false.
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
    }

    @Test
    public void accountHubLogsTheStoredMemberInAgainAndDropsASessionTheServerRefuses() throws Exception {
        Device.tap(accountHub().findViewById(R.id.panel_login));
        Activity login = Device.next();
        logIn(login, "socia@example.com", "Clave123");
        // Login opened from the hub finishes and hands RESULT_OK back.
        Device.waitUntil("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // With the session stored, a second hub visit logs in again on its own; the wait ends when
        // the updating message is gone, then the flag and the shown email are checked.
        Activity again = accountHub();
        String updating = again.getString(R.string.updating_user_loading_message);
        Device.waitUntil("the re-login", () -> Device.find(again, updating) == null);
        assertTrue(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        Device.waitForText(again, "socia@example.com");

        // Replacing the stored password with an encrypted wrong one makes the next re-login fail;
        // the hub must then clear the logged-in flag and remove the stored password.
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_PASSWORD, AESCrypt.encrypt("Cambiada1"));
        accountHub();
        Device.waitUntil("the session to be cleared", () -> !SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        assertNull(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD));
    }

    @Test
    public void recoverPasswordRefusesAnUnknownEmailThenMailsTheMember() {
        Activity login = firstRunLogin();
        Device.tap(login.findViewById(R.id.lab_forgot_password));
        // The email field is reached through the root view holding the Correo label, not through
        // the login activity's own views.
        EditText email = (EditText) Device.find(login, "Correo").getRootView().findViewById(R.id.txt_email);

        Device.type(email, "nadie" + System.nanoTime() + "@example.com");
        Device.tap(email.getRootView().findViewById(R.id.lab_send));
        // An unknown address is refused with a toast, so the wait compares the latest toast's text
        // with the expected message.
        Device.waitUntil("the refusal", () -> login.getString(R.string.msg_error_email_not_registered).equals(ShadowToast.getTextOfLatestToast()));

        // The backend keeps the last mail to an address in a system property; the earlier value,
        // possibly null, lets the test tell a new mail from an older one.
        String earlierMail = System.getProperty("backend.mail.socia@example.com");
        Device.type(email, "socia@example.com");
        Device.tap(email.getRootView().findViewById(R.id.lab_send));
        Device.waitForText(login, login.getString(R.string.msg_successful_recover_password, "socia@example.com"));
        assertNotNull(System.getProperty("backend.mail.socia@example.com"));
        assertNotEquals(earlierMail, System.getProperty("backend.mail.socia@example.com"));
    }

    /** A reply that comes after the member gave up the wait and closed the recovery dialog is dropped. */
    @Test
    public void recoverPasswordDropsRepliesThatComeAfterTheDialogIsClosed() {
        Activity login = firstRunLogin();
        // The unknown address goes first and the member second, so both a refusal and a success
        // arrive after the dialog is closed.
        for (String address : new String[]{"nadie" + System.nanoTime() + "@example.com", "socia@example.com"}) {
            String earlierMail = System.getProperty("backend.mail.socia@example.com");
            Device.tap(login.findViewById(R.id.lab_forgot_password));
            EditText email = (EditText) Device.find(login, "Correo").getRootView().findViewById(R.id.txt_email);
            Device.type(email, address);
            Device.settle();
            // Send, then at once (the next frame, before the reply) give up the wait with back and close the dialog.
            email.getRootView().findViewById(R.id.lab_send).performClick();
            // runOneTask runs exactly one queued main-thread task; the first shown dialog is then
            // cancelled as back would, and the cancel label closes the recovery form.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Device.dialogs(login).get(0).cancel();
            email.getRootView().findViewById(R.id.lab_cancel).performClick();
            ((FragmentActivity) login).getSupportFragmentManager().executePendingTransactions();
            if (address.startsWith("socia")) {
                // Only the member's request produces a mail, so only then can the test wait for
                // the reply; the settle after it lets that late reply be handled.
                Device.waitUntil("the mail", () -> !Objects.equals(earlierMail, System.getProperty("backend.mail.socia@example.com")));
            }
            Device.settle();
        }
        // Late replies must leave no dialog open; the screen dump is the failure message.
        assertTrue(Device.screen(login), Device.dialogs(login).isEmpty());
    }

    @Test
    public void welcomeTutorialPagesForwardAndBackThenEndsAtHome() {
        Activity welcome = Device.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        Device.waitForText(welcome, welcome.getString(R.string.welcome_scene_one));
        // Three continues from the first page reach index 3; back returns to 2, one continue goes
        // to 3, and the next one ends the tutorial.
        for (int page = 0; page < 3; page++) {
            Device.tap(welcome.findViewById(R.id.lab_continue));
        }
        ViewPager pager = welcome.findViewById(R.id.tutorial_pager);
        assertEquals(3, pager.getCurrentItem());
        Device.tap(welcome.findViewById(R.id.lab_back));
        assertEquals(2, pager.getCurrentItem());
        Device.tap(welcome.findViewById(R.id.lab_continue));
        Device.tap(welcome.findViewById(R.id.lab_continue));
        assertStarted(HomeActivity.class);
        // The welcome must finish as home starts.
        assertTrue(welcome.isFinishing());

        welcome = Device.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // Skipping from the first page also ends at home.
        Device.tap(welcome, welcome.getString(R.string.lab_skip));
        assertStarted(HomeActivity.class);
    }
}
