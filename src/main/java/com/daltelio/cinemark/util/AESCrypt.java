package com.daltelio.cinemark.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the member's password before it is stored in the preferences, and decrypts it when the
 * app logs the member in again. AES-256/CBC/PKCS5Padding with the app's fixed key (the SHA-256 of
 * KEY_PHRASE, so every call site shares it and a stored value survives restarts). Each encryption
 * takes a random IV, kept in front of the cipher text; the whole is stored as Base64.
 */
public class AESCrypt {

    private static final String KEY_PHRASE = "com.daltelio.cinemark";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String message) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));

        byte[] stored = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, stored, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(stored, Base64.NO_WRAP);
    }

    /**
     * A null, non-Base64 or foreign value throws; callers treat that as "no stored password".
     */
    public static String decrypt(String stored) throws GeneralSecurityException {
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY_PHRASE.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }
}
