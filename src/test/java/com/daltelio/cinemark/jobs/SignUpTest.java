/*
 * Drives the two-step sign-up screen opened from the first-run login, and the e-mail verification
 * screen. Step one takes a name, a last name and an ID typed twice; step two takes an e-mail and a
 * fixed password, and goes through only once the terms box is ticked. The tests cover a sign-up
 * that logs the member in and starts VerifyEmailActivity, and refusals of invalid fields and of an
 * ID or e-mail already on the server. They also cover a wrong verification code refused before the
 * mailed one, which the backend publishes as a system property keyed by the e-mail, is accepted.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.testing.Device;
import com.daltelio.cinemark.ui.activities.ActivityPolicyDataManagement;
import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the login screen and e-mail verification. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The sign-up screen is whatever activity the login's sign-up link starts, opened through
     * Device.next.
     */
    private static Activity openSignUp() {
        Device.tap(LoginTest.firstRunLogin().findViewById(R.id.lab_signup_user));
        return Device.next();
    }

    private static void type(Activity screen, int field, String text) {
        Device.type((EditText) screen.findViewById(field), text);
    }

    /**
     * Both ID fields get the same value, so a confirmation mismatch is never what step one
     * refuses; the final tap submits the step.
     */
    private static void stepOne(Activity signUp, String name, String id) {
        type(signUp, R.id.txtName, name);
        type(signUp, R.id.txtLastName, "Ruiz");
        type(signUp, R.id.txtDNI, id);
        type(signUp, R.id.txtDINConfirmation, id);
        Device.tap(signUp.findViewById(R.id.textNextStep));
    }

    /**
     * The password is fixed; tapping labSignUp submits, so each call is one attempt the server may
     * answer.
     */
    private static void stepTwo(Activity signUp, String email) {
        type(signUp, R.id.txtEmail, email);
        type(signUp, R.id.txtPassword, "Clave789");
        Device.tap(signUp.findViewById(R.id.labSignUp));
    }

    /**
     * Gives a ten-digit ID that differs between calls, e.g. nanoTime 123456789012 leaves 456789012
     * after the modulo, giving 1456789012.
     */
    private static String uniqueId() {
        return String.valueOf(1_000_000_000L + System.nanoTime() % 1_000_000_000L);
    }

    @Test
    public void signUpCreatesTheMemberLogsInAndGoesOnToVerifyTheEmail() {
        Activity signUp = openSignUp();
        stepOne(signUp, "Ana", uniqueId());
        // Opening the terms starts the policy screen, which is opened only to check its class; the
        // test goes on with the sign-up activity.
        Device.tap(signUp.findViewById(R.id.labTermsAndConditions));
        assertEquals(ActivityPolicyDataManagement.class.getName(), Device.next().getClass().getName());
        Device.tap(signUp.findViewById(R.id.checkBoxTerms));
        String email = "ana" + System.nanoTime() + "@example.com";
        stepTwo(signUp, email);

        // Login is detected by the stored user mail becoming this e-mail; the verification screen
        // is then read as an intent without opening it.
        Device.waitUntil("the member's login", () -> email.equals(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MAIL)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpRefusesInvalidFieldsAndAnExistingEmailOrId() {
        Activity signUp = openSignUp();
        ViewPager pager = signUp.findViewById(R.id.viewPager);
        // A two-letter name and then a four-digit ID are each refused on their field, and the
        // pager stays on its first page.
        stepOne(signUp, "An", uniqueId());
        assertEquals(signUp.getString(R.string.msg_invalid_name), ((EditText) signUp.findViewById(R.id.txtName)).getError());
        stepOne(signUp, "Ana", "1234");
        assertEquals(signUp.getString(R.string.msg_invalid_dni), ((EditText) signUp.findViewById(R.id.txtDNI)).getError());
        assertEquals(0, pager.getCurrentItem());

        // A fixed ID taken as already registered, so step two, once the e-mail is valid and the
        // terms ticked, shows the ID-exists message.
        stepOne(signUp, "Ana", "1010101010");
        // The terms are not yet ticked here; the malformed e-mail is refused on its field.
        stepTwo(signUp, "ana@");
        assertEquals(signUp.getString(R.string.msg_required_email), ((EditText) signUp.findViewById(R.id.txtEmail)).getError());
        Device.tap(signUp.findViewById(R.id.checkBoxTerms));
        stepTwo(signUp, "ana" + System.nanoTime() + "@example.com");
        Device.waitForText(signUp, signUp.getString(R.string.msg_error_id_already_exists));

        // Back to step one for a fresh ID, so that the refusal that follows is about the e-mail
        // alone.
        Device.tap(signUp.findViewById(R.id.textBackStep));
        stepOne(signUp, "Ana", uniqueId());
        stepTwo(signUp, "socia@example.com");
        Device.waitForText(signUp, signUp.getString(R.string.msg_error_user_already_exists));
    }

    @Test
    public void verifyEmailRefusesAWrongCodeThenAcceptsTheMailedOne() {
        // A member created outside the app and not yet activated, so logging in leads to the
        // verification screen.
        String email = LoginTest.newMember("Calle 1", "Clave321");
        Activity login = LoginTest.firstRunLogin();
        LoginTest.logIn(login, email, "Clave321");
        Activity verify = Device.next();
        assertTrue(verify instanceof VerifyEmailActivity);
        Device.waitUntil("the mailed code", () -> System.getProperty("backend.mail." + email) != null);
        String code = System.getProperty("backend.mail." + email);

        // The wrong code always differs from the mailed one: 654321 when the mail holds 123456,
        // else 123456.
        type(verify, R.id.inputCode, code.equals("123456") ? "654321" : "123456");
        Device.tap(verify.findViewById(R.id.btnVerify));
        Device.waitUntil("the refusal", () -> verify.getString(R.string.error_msg_token).equals(ShadowToast.getTextOfLatestToast()));

        type(verify, R.id.inputCode, code);
        Device.tap(verify.findViewById(R.id.btnVerify));
        Device.waitForText(verify, "Tu correo fue verificado");
        // After acceptance the activated flag is stored, and Continuar finishes the screen with
        // RESULT_OK.
        assertTrue(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_IS_WEB_ACCOUNT_ACTIVATED));
        Device.tap(verify, "Continuar");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
    }
}
