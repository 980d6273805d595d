package com.daltelio.cinemark.util;

public class AppConstants {

    /**
     * Colombian VAT (IVA, 19 %) as a fraction: a net amount times IVA is its tax.
     */
    public static final double IVA = 0.19;

    /**
     * 1 + IVA: a gross amount divided by it gives the net amount, so gross / IVA_NUMBER * IVA is
     * the tax it holds.
     */
    public static final double IVA_NUMBER = 1.19;

    /**
     * PSE pays from a bank account, with no card; the payment detail shows this number in the
     * card's place.
     */
    public static final String PSE_NUMBER_CARD = "0000000000000000";
}
