/*
 * Classifies payment card numbers by brand. getCardType requires a passing Luhn check from
 * isValidCardNumber, then tries Visa, Master, the 15-to-16-digit length test of checkCreditCard
 * (reported as AMEX) and Diners in that order, so the first match wins. With searchPromo set, the
 * AMEX branch also needs the number to start with a prefix from the caller's promo list. All
 * members are static and no state is kept between calls.
 */
package com.daltelio.cinemark.util;

import java.util.ArrayList;

public class CreditCardUtils {

    private static final String PREFIX_VISA = "4";

    private static final String PREFIX_MASTER = "5";
    private static final String PREFIX_MASTER_NEW = "2";

    private static final String PREFIX_DINERS = "3";

    private static final int VISA_LENGTH1 = 13;
    private static final int VISA_LENGTH2 = 16;


    private static final int MASTER_LENGTH = 16;

    private static final int AMEX_LENGTH = 15;
    private static final int AMEX_LENGTH_LONG = 16;

    private static final int DINERS_LENGTH = 14;

    public static final int AMEX_CVV2_LENGTH = 4;
    public static final int COMMON_CVV2_LENGTH = 3;

    private CreditCardUtils() {
    }

    public static boolean checkCreditCard(String cardNumber, boolean searchPromo, ArrayList<String> promoCardNumberPrefixes) {
        // With searchPromo true, a length of 15 or 16 is not enough: the number must also start
        // with an entry of promoCardNumberPrefixes, so a null or empty list makes every number
        // fail here.
        if (searchPromo)
            return !(cardNumber.length() < AMEX_LENGTH || cardNumber.length() > AMEX_LENGTH_LONG) && isAvailableForPromo(cardNumber, promoCardNumberPrefixes);
        else
            return !(cardNumber.length() < AMEX_LENGTH || cardNumber.length() > AMEX_LENGTH_LONG);
    }

    private static boolean isAmexBin(String cardNumber) {
        String[] bines = Util.getKeyFromDatabase("AmexCardBines").split(",");
        boolean isBin = false;
        for(String bin : bines)
            if(cardNumber.startsWith(bin)){
                isBin = true;
                break;
            }
        return isBin;
    }

    public static boolean isAvailableForPromo(String cardNumber, ArrayList<String> promoCardNumberPrefixes) {
        if (promoCardNumberPrefixes != null) {
            for (String prefix : promoCardNumberPrefixes)
                if (!prefix.isEmpty() && cardNumber.startsWith(prefix))
                    return true;
        }
        return false;
    }

    public static boolean isVisa(String cardNumber) {
        return (cardNumber.length() == VISA_LENGTH1 || cardNumber.length() == VISA_LENGTH2)
                && cardNumber.startsWith(PREFIX_VISA);
    }

    public static boolean isMaster(String cardNumber) {
        return cardNumber.length() == MASTER_LENGTH &&
                (cardNumber.startsWith(PREFIX_MASTER) || cardNumber.startsWith(PREFIX_MASTER_NEW));
    }

    public static boolean isDiners(String cardNumber) {
        return cardNumber.length() == DINERS_LENGTH
                && cardNumber.startsWith(PREFIX_DINERS);
    }

    public static CardType getCardType(String cardNumber, boolean searchPromo, ArrayList<String> promoCardNumberPrefixes) {
        // After a passing Luhn check, a 16-digit number starting with 6 fails Visa and Master but
        // passes the length test, so it comes back AMEX; a 14-digit one starting with 3 fails all
        // three earlier tests and reaches isDiners.
        if (isValidCardNumber(cardNumber))
            return isVisa(cardNumber) ? CardType.VISA :
                    isMaster(cardNumber) ? CardType.MASTER :
                            checkCreditCard(cardNumber, searchPromo, promoCardNumberPrefixes) ? CardType.AMEX :
                                    isDiners(cardNumber) ? CardType.DINERS : CardType.INVALID;
        else
            return CardType.INVALID;
    }

    public static boolean isValidCardNumber(String cardNumber) {
        boolean valido = false;
        // Any exception leaves valido false, which covers a null number and any non-digit
        // character, since Integer.valueOf throws NumberFormatException on it.
        try {

            int checksum = 0;
            String cadena = "";
            int cardLength = cardNumber.length();
            String[] items;

            for (int i = 0; i < cardNumber.length(); i++) {
                checksum += Integer.valueOf("" + cardNumber.charAt(i)
                ).intValue();
            }
            // An empty number or one made only of zeros sums to 0 and is rejected without the Luhn
            // pass.
            if (checksum != 0) {
                items = new String[cardLength];

                for (int i = 0; i < cardNumber.length(); i++) {
                    items[i] = "" + (cardNumber.charAt(i));
                }

                int suma = 0, dig = 0;
                // Luhn pass from the right: items[i] is added as is, items[i - 1] is doubled and a
                // two-digit product becomes its digit sum; an odd length ends at i == 0, adding
                // the first digit undoubled. For "59": 5 * 2 = 10 becomes 1 + 0 = 1, suma = 9 + 1
                // = 10, so it is valid.
                for (int i = items.length - 1; i >= 0; i -= 2) {
                    if (i > 0) {
                        dig = Integer.valueOf(items[i - 1]).intValue() * 2;
                        if (dig > 9) {
                            cadena = "" + dig;
                            dig = Integer.valueOf(cadena.substring(0, 1)).intValue()
                                    + Integer.valueOf(cadena.substring(1)).intValue();
                        }
                        suma += Integer.valueOf(items[i]).intValue() + dig;
                    } else {
                        suma += Integer.valueOf(items[0]).intValue();
                    }
                }
                valido = suma % 10 == 0;
            }
        } catch (Exception e) {

        }

        return valido;
    }

    public enum CardType {
        INVALID, VISA, MASTER, AMEX, DINERS
    }


}
