/*
 * Standalone main that parses a fixed timestamp, reformats it as day, full month and year in the
 * default locale, and prints it without periods.
 */
package com.daltelio.cinemark.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestObject {

    public static void main(String args[]) {
        String dateInString = "2020-01-10T17:03:10.067Z";
        String tempDateInString = dateInString;
        // The pattern stops at seconds and parse ignores the trailing .067Z, so the time is read
        // in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatterOut = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());

        try {

            Date tempDate = sdf.parse(dateInString);
            tempDateInString = formatterOut.format(tempDate);

        } catch (ParseException e) {
            // On failure, the unformatted input is printed with its periods removed.
            e.printStackTrace();
        }

        System.out.println(tempDateInString.replace(".",""));
    }

}
