/*
 * Encrypts a password with a space and a non-ASCII letter, checks the stored text lacks its
 * readable start, and that decrypt gives back the exact original.
 */
package com.daltelio.cinemark.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESCryptTest {

    @Test
    public void storedPasswordDecryptsToWhatWasEncryptedAndHidesIt() throws Exception {
        String password = "Clave-Segura ñ 123";
        String stored = AESCrypt.encrypt(password);

        // Only the substring "Clave" is checked as absent, not the whole password.
        assertFalse(stored.contains("Clave"));
        assertEquals(password, AESCrypt.decrypt(stored));
    }
}
