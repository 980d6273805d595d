/*
 * Stores and reads the signed-in member's profile in the Prefs key-value store, and derives login
 * state, loyalty type, card renewal and customer type from it. saveUserPreferencesVista writes
 * every profile key at once and sets the logged-in flag. The is/has/get methods later read those
 * same keys, so they only report a member after that call. The load methods fall back to null,
 * false or 0 for absent keys, which the checks treat as logged out or not a member.
 * clearPreferences wipes the whole store, including anything saved through the generic save
 * methods.
 */
package com.daltelio.cinemark.util;

import com.daltelio.cinemark.domain.ValidateUser;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Date;

/**
 * Clase que maneja la preferencias propias del usuario.
 */

public class SharedPreferencesHelper {
    /**
     * Key strings under which each profile value is stored; if a string changes, values saved
     * under the old one are no longer read.
     */
    public static final String PARAM_USER_FULLNAME = "com.android.android.fullname";
    public static final String PARAM_USER_MAIL = "com.android.android.mail";
    public static final String PARAM_PRUCHASE_PROMO_FLOW = "com.android.android.promo";
    public static final String PARAM_USER_NAME = "com.android.android.name";
    public static final String PARAM_USER_LASTNAME = "com.android.android.lastname";
    public static final String PARAM_USER_MIDDLENAME = "com.android.android.middlename";
    public static final String PARAM_USER_PHONE = "com.android.android.phone";
    public static final String PARAM_USER_HAS_CARD = "com.android.android.hasCard";
    public static final String PARAM_USER_MEMBER_ADDRESS1 = "com.android.android.address1";
    public static final String PARAM_USER_ISLOGGED = "com.android.android.isLogged";
    public static final String PARAM_USER_MEMBER_ID = "com.android.android.member_id";
    public static final String PARAM_USER_PASSWORD = "com.android.android.password";
    public static final String PARAM_USER_USER_SESSION = "com.android.android.user_session";
    public static final String PARAM_USER_DOCUMENT = "com.android.android.document";
    public static final String PARAM_USER_CARD = "com.android.android.card";
    public static final String PARAM_USER_USERNAME = "com.android.android.username";
    public static final String PARAM_USER_BIRTHDATE = "com.android.android.birthdate";
    public static final String PARAM_USER_GENDER = "com.android.android.gender";
    public static final String PARAM_USER_EXPIRATION = "com.android.android.expiration";
    public static final String PARAM_USER_CLUB_ID = "com.android.android.club_id";
    public static final String PARAM_USER_MEMBER_LEVEL_ID = "com.android.member_level_id";
    public static final String PARAM_USER_GUEST_SESSION = "com.android.android.guest_user_session";
    public static final String PARAM_USER_MEMBER_TYPE = "com.android.android.member_type";
    public static final String PARAM_USER_IS_WEB_ACCOUNT_ACTIVATED = "com.android.android.is_web_account_activated";

    public static final String KEY_NOTIFICATION_NAME = "key_notification_name";
    public static final String KEY_NOTIFICATION_SEQUENCE_ID = "key_notification_sequence_id";
    public static final String REGISTRATION_COMPLETE = "com.android.android.registrationComplete";

    public static void saveString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        Prefs.putBoolean(key, value);
    }

    /**
     * Returns null when the key is absent, so callers must check the result before calling methods
     * on it.
     */
    public static String loadString(String key) {
        return Prefs.getString(key, null);
    }

    /**
     * Absent keys read as false, which every login check below treats as logged out.
     */
    public static Boolean loadBoolean(String key) {
        return Prefs.getBoolean(key, false);
    }

    /**
     * Absent keys read as 0, which getCustomerType and hasToRenewLoyaltyCard treat as a member
     * type other than 1.
     */
    public static int loadInt(String key) {
        return Prefs.getInt(key, 0);
    }

    /**
     * Removes every key in the Prefs store, including the logged-in flag, so isUserActive, the
     * loyalty checks and hasToRenewLoyaltyCard return false afterwards and getCustomerType returns
     * 1.
     */
    public static void clearPreferences() {
        Prefs.clear();
    }

    /**
     * Overwrites only the notification name; the sequence id key keeps its value.
     */
    public static void clearEventPush() {
        Prefs.putString(KEY_NOTIFICATION_NAME, null);
    }

    /**
     * Parameters are positional and many adjacent ones are Strings, so swapped arguments still
     * compile. The password is stored exactly as passed, and getCurrentUser later runs it through
     * AESCrypt.decrypt, so callers pass it in that encrypted form.
     */
    public static void saveUserPreferencesVista(  String gender,
                                                  String birthDate,
                                                  String document,
                                                  String clubId,
                                                  int memberLevelId,
                                                  String memberId,
                                                  boolean hasCard,

                                                  String username,
                                                  String password,
                                                  String userSession,
                                                  String phone,
                                                  String name,
                                                  String lastName,
                                                  String middleName,
                                                  String card,
                                                  String expiration,
                                                  String address1,
                                                  int memberType,
                                                  boolean isWebAccountActivated){
        Prefs.putString(PARAM_USER_USERNAME, username);
        Prefs.putString(PARAM_USER_DOCUMENT, document);
        Prefs.putString(PARAM_USER_PASSWORD, password);
        Prefs.putString(PARAM_USER_USER_SESSION, userSession);

        Prefs.putString(PARAM_USER_MEMBER_ID, memberId);
        Prefs.putString(PARAM_USER_PHONE, phone);
        // The mail key is filled from username, not from a separate argument.
        Prefs.putString(PARAM_USER_MAIL, username);
        Prefs.putString(PARAM_USER_NAME, name);
        Prefs.putString(PARAM_USER_LASTNAME, lastName);
        Prefs.putString(PARAM_USER_MIDDLENAME, middleName);
        Prefs.putString(PARAM_USER_CARD, card);

        // Joins first and last name with one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz"; with %s
        // a null part is written as the text null.
        String fullname = String.format("%s%s%s", name, " ", lastName);
        Prefs.putString(PARAM_USER_FULLNAME, fullname);
        // The login checks and getCustomerType key on this flag.
        Prefs.putBoolean(PARAM_USER_ISLOGGED, true);
        Prefs.putString(PARAM_USER_EXPIRATION, expiration);
        Prefs.putInt(PARAM_USER_MEMBER_LEVEL_ID, memberLevelId);
        Prefs.putString(PARAM_USER_CLUB_ID, clubId);
        Prefs.putString(PARAM_USER_GENDER, gender);
        Prefs.putString(PARAM_USER_BIRTHDATE, birthDate);
        Prefs.putBoolean(PARAM_USER_HAS_CARD, hasCard);
        Prefs.putString(PARAM_USER_MEMBER_ADDRESS1, address1);
        // Read back through loadInt; a member type of 1 drives getCustomerType and
        // hasToRenewLoyaltyCard.
        Prefs.putInt(PARAM_USER_MEMBER_TYPE, memberType);
        Prefs.putBoolean(PARAM_USER_IS_WEB_ACCOUNT_ACTIVATED, isWebAccountActivated);
    }

    public static Boolean isUserActive() {
        // The non-short-circuit & reads both flags every time; the result is true only when the
        // member is logged in and has a card.
        return loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED) & loadBoolean(SharedPreferencesHelper.PARAM_USER_HAS_CARD);
    }

    /**
     * Builds a fresh login request from the stored credentials on each call. If decryption throws,
     * the stack trace is printed and the password stays null, so the returned user has a login but
     * a null password.
     */
    public static ValidateUser getCurrentUser() {
        ValidateUser user = new ValidateUser();

        String login = loadString(SharedPreferencesHelper.PARAM_USER_USERNAME);
        String password = null;

        try {
            password = AESCrypt.decrypt(loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD));
        }catch(Exception exception) {
            exception.printStackTrace();
        }

        user.setMemberLogin(login);
        user.setMemberPassword(password);
        user.setReturnMember(true);
        // A new random session id is made on each call, with hyphens stripped; the stored user
        // session is not reused.
        user.setUserSessionId(Util.GUID().replace("-", ""));

        return user;
    }

    public static void saveInt(String key, int value) {
        Prefs.putInt(key, value);
    }

    /**
     * True only when logged in with both document and card stored and the two differ, e.g.
     * document 123 with card 987 gives true, while equal values or a missing one give false.
     */
    public static boolean isOldLoyaltyMember() {
        boolean isLoggedIn = loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED);
        boolean isOldLoyaltyMember = false;
        if (isLoggedIn) {
            String document = loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT);
            String card = loadString(SharedPreferencesHelper.PARAM_USER_CARD);
            if (card != null && document != null) {
                isOldLoyaltyMember = !document.equals(card);
            }
        }

        return isOldLoyaltyMember;
    }

    /**
     * While logged in, compares the stored middle name with the literal AC; when logged out it
     * returns false without reading the name.
     */
    public static boolean isNewLoyaltyMemberNewValidation() {
        boolean isOldLoyaltyMember = false;
        if(loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED)) {
            isOldLoyaltyMember = loadString(SharedPreferencesHelper.PARAM_USER_MIDDLENAME).equals("AC");
        }
        return isOldLoyaltyMember;
    }

    /**
     * Same pattern as the method above, but it compares the stored middle name with the literal
     * OT.
     */
    public static boolean isOldLoyaltyMemberNewValidation(){
        boolean isOldLoyaltyMember = false;
        if(loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED)) {
            isOldLoyaltyMember = loadString(SharedPreferencesHelper.PARAM_USER_MIDDLENAME).equals("OT");
        }
        return isOldLoyaltyMember;
    }

    public enum TypeLoyaltyMember { NEW_LOYALTY_MEMBER, OLD_LOYALTY_MEMBER, NOT_LOYALTY_MEMBER }

    /**
     * Util.isNewLoyaltyMember is checked first, so a member matching both checks is reported as
     * NEW_LOYALTY_MEMBER; matching neither gives NOT_LOYALTY_MEMBER.
     */
    public static TypeLoyaltyMember getTypeLoyaltyMember() {
        TypeLoyaltyMember type = TypeLoyaltyMember.NOT_LOYALTY_MEMBER;
        if(Util.isNewLoyaltyMember()) {
            type = TypeLoyaltyMember.NEW_LOYALTY_MEMBER;
        } else if(isOldLoyaltyMember()) {
            type = TypeLoyaltyMember.OLD_LOYALTY_MEMBER;
        }
        return type;
    }

    /**
     * Only logged-in members of type 1 whose configured day count is non-zero can need renewal.
     */
    public static boolean hasToRenewLoyaltyCard() {
        boolean isLoggedIn = loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED);
        boolean hasToRenew = false;
        if (isLoggedIn) {
            // The stored expiration is reduced to its digits and passed to the Date constructor as
            // milliseconds since the epoch.
            String expirationDateStr = Util.stripNonDigits(loadString(SharedPreferencesHelper.PARAM_USER_EXPIRATION));
            Date expirationDate = new Date(Long.parseLong(expirationDateStr));
            Date actualDate = new Date(System.currentTimeMillis());

            // Integer.parseInt throws if the value stored under expiration_loyalty_days is not an
            // integer.
            String daysBeforeExpiration = Util.getKeyFromDatabase("expiration_loyalty_days");
            int expirationDays = Integer.parseInt(daysBeforeExpiration);

            if(loadInt(SharedPreferencesHelper.PARAM_USER_MEMBER_TYPE) == 1 && expirationDays != 0) {
                // The window is widened by one day, e.g. 5 configured days passes -6 to
                // getDateFromDiffDays, and renewal is due once now is after the resulting date.
                expirationDate = DateUtils.getDateFromDiffDays(expirationDate,expirationDays * -1 - 1);
                hasToRenew = actualDate.after(expirationDate);
            }
        }

        return hasToRenew;
    }

    public static int getCustomerType() {
        // Logged in with type 1 gives 0, logged in with any other type gives 2, and logged out
        // gives 1.
        return SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED) ? (SharedPreferencesHelper.loadInt(SharedPreferencesHelper.PARAM_USER_MEMBER_TYPE) == 1 ? 0 : 2) : 1;
    }
}
