/*
 * Runs the core client's user service against a server as one ordered scenario. It signs up a new
 * member and checks that signing up the same member again is refused. It then logs in with the
 * right and a wrong password, asks for password recovery for a known and an unknown email, and
 * changes the password through an update. Every call returns a stream that is read at once with
 * blockingFirst. The steps share the member and the logged-in copy, so each step depends on the
 * ones before it.
 */
package com.daltelio.cinemark.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.user.domain.LoyaltyMember;
import com.garnolix.ckc.user.domain.MemberFoundDTO;
import com.garnolix.ckc.user.domain.UserDTO;
import com.garnolix.ckc.user.domain.UserLoginDTO;
import com.garnolix.ckc.user.domain.UserloggedDTO;
import com.garnolix.ckc.user.services.UserService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core client's user API (sign-up, login, password recovery, update) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CoreUserApiTest {

    @Test
    public void coreUserApiSignsUpLogsInRecoversAndUpdates() {
        UserService users = CmkCore.getInstance().getUserServices();
        // The email carries nanoTime so each run signs up a member the server has not seen, and
        // the first sign-up can succeed against a server that keeps earlier runs.
        String email = "core" + System.nanoTime() + "@example.com";
        // The NationalID is nanoTime modulo 100000000, so it has at most eight digits:
        // 1234567890123 gives 67890123.
        LoyaltyMember member = new Gson().fromJson("{FirstName:'Ana',LastName:'Ruiz',FullName:'Ana Ruiz',NationalID:'"
                + System.nanoTime() % 100000000L + "',Password:'Uno234',PreferredComplex:701,UserName:'" + email
                + "',Email:'" + email + "'}", LoyaltyMember.class);

        assertEquals("0", users.putSignUp(new UserDTO(member, "s1")).blockingFirst().getResult());
        // The same member with another session string must be refused. The sign-up result is
        // compared as a string, while login results are compared as numbers.
        assertNotEquals("0", users.putSignUp(new UserDTO(member, "s2")).blockingFirst().getResult());

        UserloggedDTO logged = users.putLogin(new UserLoginDTO(email, "Uno234", true, "s3")).blockingFirst();
        assertEquals(0, logged.getResult());
        assertEquals("Ana", logged.getLoyaltyMember().getFirstName());
        assertEquals(18, users.putLogin(new UserLoginDTO(email, "Otra999", true, "s4")).blockingFirst().getResult());

        MemberFoundDTO found = users.putRecoveryPassword(email, email).blockingFirst();
        assertFalse(found.getMemberNotFound());
        assertTrue(users.putRecoveryPassword("x", "nadie" + System.nanoTime() + "@example.com").blockingFirst().getMemberNotFound());

        // The member returned by login is changed and sent with "s3", the session string that
        // login used.
        LoyaltyMember changed = logged.getLoyaltyMember();
        changed.setPassword("Nueva567");
        assertEquals("0", users.putUpdateUser(new UserDTO(changed, "s3")).blockingFirst().getResult());
        // After the update, the old password gets the same 18 that the wrong password got before.
        assertEquals(18, users.putLogin(new UserLoginDTO(email, "Uno234", true, "s5")).blockingFirst().getResult());
        assertEquals(0, users.putLogin(new UserLoginDTO(email, "Nueva567", true, "s6")).blockingFirst().getResult());
    }
}
