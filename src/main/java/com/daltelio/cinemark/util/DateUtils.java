/*
 * Converts date and time text between the formats the app reads and shows, and answers a few
 * time-window questions about screenings. Most methods parse a string with one SimpleDateFormat
 * pattern and format it with another, returning the input with its dots stripped when parsing
 * fails. A second group reads "/Date(millis±hhmm)/" text, shifts the millis by the signed offset,
 * and prints or returns the result in GMT; convertBirthday and formatDate produce that shape. The
 * midnight helpers compare a start time against hour:minute limits obtained through
 * Util.getKeyFromDatabase, and changeMidnight moves starts that fall in either window. The
 * remaining methods take the current clock, sometimes shifted, and format it or measure elapsed
 * days and minutes.
 */
package com.daltelio.cinemark.util;

import android.content.Context;
import android.util.Log;

import com.daltelio.cinemark.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state: every method creates its own formatters and calendars, so calls share nothing
 * with one another.
 */
public class DateUtils {
    /**
     * Formats today's date as dd/MM/yyyy in the default locale and zone, after printing the full
     * current time to standard output. getDiffDays parses this text back, so today is compared at
     * midnight.
     */
    public static String getCurrent(){
        Calendar calendario = Calendar.getInstance();
        System.out.println("Current time => "+calendario.getTime());
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        return formato.format(calendario.getTime());
    }
    /**
     * Describes how many whole days lie between the dd/MM/yyyy text dateCard and today. Both dates
     * are parsed at midnight of the default zone, and getDateDiff subtracts the card date from
     * today. A past card therefore gives a positive count and a future card a negative one.
     */
    public static String getDiffDays(String dateCard, Context context){

        String day_difference = "";

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(dateCard);
            d2 = sdf.parse(DateUtils.getCurrent());
            long diff = DateUtils.getDateDiff(d1, d2);
            // toDays truncates toward zero. A card dated two days ago gives 172,800,000 ms and 2,
            // while a span one hour short of a day, as across a daylight-saving change, gives 0.
            int daysDiff = (int) TimeUnit.MILLISECONDS.toDays(diff);

            // Exactly one day uses the lab_not_date string and zero gives the literal "Hoy". Every
            // other count, negatives included, fills lab_not_days with the number as text.
            if(daysDiff == 1)
                day_difference = context.getString(R.string.lab_not_date, String.valueOf(daysDiff));
            else if (daysDiff == 0)
                day_difference = "Hoy";
            else
                day_difference = context.getString(R.string.lab_not_days, String.valueOf(daysDiff));


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays empty when either date fails to parse, because the exception is only printed.
        return day_difference;
    }

    /**
     * Returns date1 minus date2 in whole minutes, both read as yyyy-MM-dd'T'HH:mm:ss in the
     * default zone. The parsed values enter getDateDiff in reverse order, and that method
     * subtracts its first argument from its second. So with date1 at 10:30:00 and date2 at
     * 10:00:00 the result is 30, and swapped it is -30.
     */
    public static int getMinutesXd(String date1, String date2){

        int min = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date d1 = sdf.parse(date2);
            Date d2 = sdf.parse(date1);

            long diff = getDateDiff(d1, d2);

            // Partial minutes are truncated toward zero and the long is narrowed to int; a parse
            // failure leaves 0.
            min = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        } catch (ParseException e) { e.printStackTrace();}

        return min;
    }

    /**
     * Milliseconds from date1 to date2, positive when date2 is later; both callers rely on this
     * argument order.
     */
    private static long getDateDiff(Date date1, Date date2){
        return date2.getTime() - date1.getTime();
    }

    /**
     * Today's date as yyyy-MM-dd. Locale.US keeps the formatting independent of the device locale,
     * while the day itself still follows the default zone.
     */
    public static String getDateReport() {
        Calendar calendario = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formato.format(calendario.getTime());
    }

    /**
     * Same as getDateReport but ordered dd-MM-yyyy.
     */
    public static String getDateReportForRefund() {
        Calendar calendario = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return formato.format(calendario.getTime());
    }

    /**
     * Current moment as a run of digits with no separators, year first; Locale.US fixes the
     * formatting locale.
     */
    public static String getDate() {
        Calendar calendario = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMddhhmmss", Locale.US);
        return formato.format(calendario.getTime());
    }

    /**
     * Today's date with a two-digit year, formatted in the default locale.
     */
    public static String getActualDate() {
        Calendar calendario = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        return formato.format(calendario.getTime());
    }

    /**
     * Turns yyyyMMdd text into "/Date(millis)/" with no offset, using midnight of the default
     * zone. getBirthday returns null when the text doesn't parse, and calling getTime on that null
     * throws NullPointerException. Callers must therefore pass valid text.
     */
    public static String formatDate(String dateString){
        Date dat = getBirthday(dateString);
        return "/Date(" + dat.getTime() + ")/";
    }



    /**
     * Reduces a month/day/year stamp with seconds and an AM/PM marker to yyyyMMdd, trying the
     * zero-padded pattern before the unpadded one. Empty input comes back as is. When both
     * patterns fail, the original text is returned with its dots removed.
     */
    public static String getDateFormat(String date){
        String dateFormatted = date;
        if(date.equals(""))return dateFormatted;
        SimpleDateFormat formatDB = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date date_event = formatDB.parse(date);
            dateFormatted = formatDate.format(date_event);

        } catch (ParseException e) {
            e.printStackTrace();

            try {
                SimpleDateFormat formatX = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
                Date date_event = formatX.parse(date);
                dateFormatted = formatDate.format(date_event);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        // The yyyyMMdd output holds no dots, so this replace only alters text that failed to
        // parse.
        return dateFormatted.replace(".", "");
    }

    /**
     * Builds the "/Date(millis-0500)/" shape that the parsers below read. For such text, getDate
     * takes 5 × 60 minutes, 18,000,000 ms, off millis before formatting.
     */
    public static String convertBirthday(long millis){
        return "/Date(" + String.valueOf(millis) + "-0500)/";
    }

    // Parses "/Date(millis+hhmm)/" values, applying the offset when present
    public static String getDate(String date) {
        // The offset is folded into the millis before formatting, so printing in GMT shows the
        // shifted value's fields whatever the device zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        // Empty input returns the current time in Date.toString form, not in dd/MM/yy.
        if (date.equals(""))
            return new Date().toString();
        // Takes the text between "/Date(" and ")/". Without ")/", indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException, which is not caught.
        String nonEpoch = date.substring(
                date.indexOf("/Date(") + 6,
                date.indexOf(")/"));

        Date result;
        // Picks whichever of the last '-' or last '+' sits further right. With neither present,
        // both are -1 and index stays -1.
        int index = nonEpoch.lastIndexOf('-') > nonEpoch.lastIndexOf('+') ? nonEpoch
                .lastIndexOf('-') : nonEpoch.lastIndexOf('+');
        // Index 0 means the only sign is a leading minus on the millis themselves, as in "-5000",
        // so the whole text is parsed as a negative epoch value.
        if (index != -1 && index != 0) {
            String dateString = null;
            String sign;
            long mills;
            long hours;
            long minutes;
            long dateOffset;

            dateString = nonEpoch.substring(0, index);

            // sign keeps the sign character, so a full offset such as "-0500" is five characters
            // long.
            sign = nonEpoch.substring(index, nonEpoch.length());

            // Any other length, such as "-05", is ignored, and only the millis before it are used.
            if (sign.length() == 5) {
                String offset = sign.substring(0, 3);
                // A leading '+' is cut, leaving two digits; a leading '-' stays and makes hours
                // negative.
                if (offset.indexOf("+") == 0)
                    offset = sign.substring(1, 3);

                String offsetMins = sign.substring(3, 5);

                hours = Long.parseLong(offset);
                minutes = Integer.parseInt(offsetMins);

                // The minutes take the sign of the hours: "+0130" gives 1 × 60 + 30 = 90 and
                // "-0130" gives -60 - 30 = -90. With a zero hour part, the minutes are subtracted.
                if (hours > 0)
                    dateOffset = ((hours * 60) + minutes);
                else
                    dateOffset = ((hours * 60) - minutes);
            } else {
                dateOffset = 0;
            }

            mills = Long.parseLong(dateString);
            // Example: "/Date(1000000-0500)/" gives dateOffset -300, and 1,000,000 - 300 × 60,000
            // = -17,000,000 ms.
            mills += dateOffset * 60 * 1000;

            result = new Date(mills);
        } else {
            // With no offset the text must be a plain, optionally signed number, or Long.parseLong
            // throws NumberFormatException.
            result = new Date(Long.parseLong(nonEpoch));
        }
        date = dateFormat.format(result);
        return date;
    }

    /**
     * Uses the same parsing and offset rule as getDate(String) but returns the shifted epoch
     * millis; empty input gives the current time in millis.
     */
    public static Long getMillisecondsDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        if (date.equals(""))
            return new Date().getTime();
        String nonEpoch = date.substring(
                date.indexOf("/Date(") + 6,
                date.indexOf(")/"));

        Date result;
        int index = nonEpoch.lastIndexOf('-') > nonEpoch.lastIndexOf('+') ? nonEpoch
                .lastIndexOf('-') : nonEpoch.lastIndexOf('+');
        if (index != -1 && index != 0) {
            String dateString = null;
            String sign;
            long mills;
            long hours;
            long minutes;
            long dateOffset;

            dateString = nonEpoch.substring(0, index);

            sign = nonEpoch.substring(index, nonEpoch.length());

            if (sign.length() == 5) {
                String offset = sign.substring(0, 3);
                if (offset.indexOf("+") == 0)
                    offset = sign.substring(1, 3);

                String offsetMins = sign.substring(3, 5);

                hours = Long.parseLong(offset);
                minutes = Integer.parseInt(offsetMins);

                if (hours > 0)
                    dateOffset = ((hours * 60) + minutes);
                else
                    dateOffset = ((hours * 60) - minutes);
            } else {
                dateOffset = 0;
            }

            mills = Long.parseLong(dateString);
            mills += dateOffset * 60 * 1000;

            result = new Date(mills);
        } else {
            result = new Date(Long.parseLong(nonEpoch));
        }
        return result.getTime();
    }

    /**
     * Uses the same parsing and offset rule as getDate(String), printed as MM/dd/yyyy in GMT;
     * empty input again yields Date.toString of now.
     */
    public static String getDateReserves(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        if (date.equals(""))
            return new Date().toString();
        String nonEpoch = date.substring(
                date.indexOf("/Date(") + 6,
                date.indexOf(")/"));

        Date result;
        int index = nonEpoch.lastIndexOf('-') > nonEpoch.lastIndexOf('+') ? nonEpoch
                .lastIndexOf('-') : nonEpoch.lastIndexOf('+');
        if (index != -1 && index != 0) {
            String dateString = null;
            String sign;
            long mills;
            long hours;
            long minutes;
            long dateOffset;

            dateString = nonEpoch.substring(0, index);

            sign = nonEpoch.substring(index, nonEpoch.length());

            if (sign.length() == 5) {
                String offset = sign.substring(0, 3);
                if (offset.indexOf("+") == 0)
                    offset = sign.substring(1, 3);

                String offsetMins = sign.substring(3, 5);

                hours = Long.parseLong(offset);
                minutes = Integer.parseInt(offsetMins);

                if (hours > 0)
                    dateOffset = ((hours * 60) + minutes);
                else
                    dateOffset = ((hours * 60) - minutes);
            } else {
                dateOffset = 0;
            }

            mills = Long.parseLong(dateString);
            mills += dateOffset * 60 * 1000;

            result = new Date(mills);
        } else {
            result = new Date(Long.parseLong(nonEpoch));
        }
        date = dateFormat.format(result);
        return date;
    }

    /**
     * Current moment plus 3 hours, printed as MM/dd/yyyy in GMT. Near the end of a GMT day, the
     * added hours move the printed date forward.
     */
    public static String getDateReservesCurrent(){
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.HOUR, 3);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        return dateFormat.format(calendario.getTime());
    }

    /**
     * Rewrites US MM/dd/yyyy text as a default-locale month abbreviation, day, the literal "del"
     * and the year. On a parse failure the input comes back unchanged, and unlike most methods
     * here no dots are removed in either case.
     */
    public static String getDateBookings(String fecha){
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd 'del' yyyy", Locale.getDefault());
        SimpleDateFormat formatDB = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String date;
        try {
            Date date3 = formatDB.parse(fecha);
            date = formatDate.format(date3);
        } catch (ParseException e) {
            date = fecha;
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same parsing and offset rule as getDate(String) but prints only the 24-hour HH:mm
     * in GMT. For "/Date(0-0500)/" the millis become -18,000,000 and the result is "19:00".
     */
    public static String getHourFromDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        if (date.equals(""))
            return new Date().toString();
        String nonEpoch = date.substring(
                date.indexOf("/Date(") + 6,
                date.indexOf(")/"));

        Date result;
        int index = nonEpoch.lastIndexOf('-') > nonEpoch.lastIndexOf('+') ? nonEpoch
                .lastIndexOf('-') : nonEpoch.lastIndexOf('+');
        if (index != -1 && index != 0) {
            String dateString = null;
            String sign;
            long mills;
            long hours;
            long minutes;
            long dateOffset;

            dateString = nonEpoch.substring(0, index);

            sign = nonEpoch.substring(index, nonEpoch.length());

            if (sign.length() == 5) {
                String offset = sign.substring(0, 3);
                if (offset.indexOf("+") == 0)
                    offset = sign.substring(1, 3);

                String offsetMins = sign.substring(3, 5);

                hours = Long.parseLong(offset);
                minutes = Integer.parseInt(offsetMins);

                if (hours > 0)
                    dateOffset = ((hours * 60) + minutes);
                else
                    dateOffset = ((hours * 60) - minutes);
            } else {
                dateOffset = 0;
            }

            mills = Long.parseLong(dateString);
            mills += dateOffset * 60 * 1000;

            result = new Date(mills);
        } else {
            result = new Date(Long.parseLong(nonEpoch));
        }
        date = dateFormat.format(result);
        return date;
    }

    /**
     * Current moment plus one day and 3 hours, printed as HH:mm in GMT. The added day changes the
     * printed time only if a daylight-saving shift falls within it.
     */
    public static String getHourFromDateCurrent() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.HOUR, 3);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Parses the same "/Date(...)/" text into a Date, returning null for empty input.
     */
    public static Date getDateReserve(String date) {
        if (date.equals(""))
            return null;
        String nonEpoch = date.substring(
                date.indexOf("/Date(") + 6,
                date.indexOf(")/"));

        Date result = null;
        int index = nonEpoch.lastIndexOf('-') > nonEpoch.lastIndexOf('+') ? nonEpoch
                .lastIndexOf('-') : nonEpoch.lastIndexOf('+');
        if (index != -1 && index != 0) {
            String dateString = null;
            String sign;
            long mills;
            long hours;
            long minutes;
            long dateOffset;

            dateString = nonEpoch.substring(0, index);

            sign = nonEpoch.substring(index, nonEpoch.length());

            // The millis are parsed before the length check, so a malformed number throws
            // NumberFormatException even where the result would stay null.
            mills = Long.parseLong(dateString);

            // Only a complete "+hhmm" offset yields a date here
            if (sign.length() == 5) {
                String offset = sign.substring(0, 3);
                if (offset.indexOf("+") == 0)
                    offset = sign.substring(1, 3);

                String offsetMins = sign.substring(3, 5);

                hours = Long.parseLong(offset);
                minutes = Integer.parseInt(offsetMins);

                if (hours > 0)
                    dateOffset = ((hours * 60) + minutes);
                else
                    dateOffset = ((hours * 60) - minutes);

                mills += dateOffset * 60 * 1000;

                result = new Date(mills);
            }
        } else {
            result = new Date(Long.parseLong(nonEpoch));
        }
        return result;
    }

    /**
     * Converts dd/MM/yyyy to a default-locale dd-MMM-yy form with dots stripped; unparseable input
     * is returned with its dots removed.
     */
    public static String getDateFormat2(String date){
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yy", Locale.getDefault());
        SimpleDateFormat formatDB = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    //Formato de Fecha para el detalle de las Notificaciones por Email
    public static String getDateFormatNotifyEmail(String date){
        // Reads the "MMM dd yyyy HH:mm" pattern that getFormatDetail writes and keeps only the
        // yyyy-MM-dd date. The month abbreviation must match the default locale's to parse.
        SimpleDateFormat formatDB = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Takes the same input pattern and expands it to weekday, day, the literal "de", full month,
     * year and 12-hour time with marker, all in the default locale.
     */
    public static String getDateFormatPaymentDetail(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("EEEE dd 'de' MMMM yyyy hh:mm a", Locale.getDefault());

        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Takes the same input pattern and keeps only the 24-hour HH:mm.
     */
    public static String getDateFormatMilitaryNotifyEmail(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());

        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd; unparseable input is returned with dots removed.
     */
    public static String getDateFormatScore(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat formatDate= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts dd/MM/yyyy to the day plus the full month name in the default locale; the year is
     * dropped.
     */
    public static String getDateFormat3(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts MM/dd/yyyy to yyyyMMdd.
     */
    public static String getDateFormat4(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts dd/MM/yyyy to day, abbreviated month and two-digit year.
     */
    public static String getDateFormat5(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts MM/yy to yyyy/MM. SimpleDateFormat places a two-digit year within the window of 80
     * years before and 20 after the present.
     */
    public static String getDateFormat6(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("MM/yy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Reads an unpadded or padded month, then dd and yyyy, and prints the day plus the full month
     * name.
     */
    public static String getDateFormat7(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("M/dd/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts yyyyMMdd to dd-MM-yyyy.
     */
    public static String getDateFormat8(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts M/d/yyyy to yyyyMMdd; the single-letter fields also accept two-digit values when
     * parsing.
     */
    public static String getDateFormat9(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts an ISO-style local date-time to the unpadded day, full month name and year.
     */
    public static String getDateFormat10(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts an ISO-style date-time to month abbreviation, day, "del" and year, with both
     * patterns using the default locale implicitly.
     */
    public static String getDateComingSoon(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd 'del' yyyy");
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Re-emits an ISO-style date-time with a two-digit year and unpadded time fields, so 09:05:03
     * becomes "9:5:3".
     */
    public static String dateToSubscribe(String date){
        SimpleDateFormat formatDateVista = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatDateToDataBase = new SimpleDateFormat("yy-MM-dd H:m:s");
        try {
            Date date2 = formatDateVista.parse(date);
            date = formatDateToDataBase.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts an ISO-style date-time to a two-line label, the weekday abbreviation above the
     * month abbreviation and day; getToday compares against this same form.
     */
    public static String getDateFormatForHome(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("EEE\nMMM dd", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Returns true only when dateAct falls at 00:05 on the day of month after dateTomorrow.
     * dateTomorrow is read with "EEE MMM dd", with a space rather than the newline of
     * getDateFormatForHome, and it carries no year. Only day of month, hour and minute are
     * compared, so months, years and seconds never matter. Example: a dateTomorrow on the 14th
     * becomes the 15th, and a dateAct on the 15th at 00:05:40 returns true.
     */
    public static boolean isDateTomorrow(String dateAct, String dateTomorrow){
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("EEE MMM dd", Locale.getDefault());
        try {
            calendar1.setTime(formatDate.parse(dateTomorrow));
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            calendar2.setTime(formatDB.parse(dateAct));

            if( (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) &&
                (calendar2.get(Calendar.HOUR_OF_DAY) == 0) && (calendar2.get(Calendar.MINUTE) == 5)
            )
                return true;

        } catch (ParseException e) {
            // A parse failure in either string gives false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts dd/MM/yyyy to the two-line weekday and month-day label; the output pattern uses the
     * default locale implicitly.
     */
    public static String newformat(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("EEE\nMMM dd");
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Converts an ISO-style date-time to dd/MM/yyyy. Unlike its neighbours, a parse failure
     * returns the input with its dots intact.
     */
    public static String formatSchedules(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return date.replace(".", "");
    }

    /**
     * Replaces date with "Hoy" when it equals today's two-line label with dots stripped, the form
     * that getDateFormatForHome and newformat produce. Any other text is returned untouched.
     */
    public static String getToday(String date){
        SimpleDateFormat formatDB2 = new SimpleDateFormat("EEE\nMMM dd", Locale.getDefault());
        String hoy = formatDB2.format(Calendar.getInstance().getTime());
        if(hoy.replace(".", "").equals(date)){
            date = "Hoy";
        }
        return date;
    }

    /**
     * Converts an ISO-style date-time to "MMM dd yyyy HH:mm", the pattern that the notify-email
     * and payment-detail methods parse.
     */
    public static String getFormatDetail(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Same as getFormatDetail, with the literal "del" between the day and the year.
     */
    public static String getFormatSuggestion(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd 'del' yyyy HH:mm", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Keeps the date part only: month abbreviation, day, "del" and year.
     */
    public static String getFormatQR(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM dd 'del' yyyy", Locale.getDefault());
        try {
            Date date2 = formatDB.parse(date);
            date = formatDate.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Keeps only the HH:mm of an ISO-style date-time.
     */
    public static String getHourFormatFromVista(String date){
        SimpleDateFormat formatDB = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date dateAux = formatDB.parse(date);
            date = formatDate.format(dateAux);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace(".", "");
    }

    /**
     * Returns true when startTime falls in either configured midnight window. Catching Throwable
     * turns failures inside the checks into false instead of an exception, such as a setting with
     * no ':' or with non-numeric parts.
     */
    public static boolean isMidnight(String startTime) {
        Calendar calendario  = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            return checkMidnightSessionStart(startTime) || checkMidnightSessionEnd(startTime);
        } catch(Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Tests whether startTime lies after the "midnightSessionStart" hour:minute on its own day. A
     * setting without ':' or with non-numeric parts throws an exception that the ParseException
     * handler does not catch, so it reaches the caller.
     */
    private static boolean checkMidnightSessionStart(String startTime){
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            String midnightSessionStart = Util.getKeyFromDatabase("midnightSessionStart");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(startTime));


            String[] arrayCadena = midnightSessionStart.split(":");

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(format.parse(startTime));
            toDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arrayCadena[0]));
            // One minute is taken off so that a start exactly on the setting counts as inside.
            // Calendar is lenient, so "23:00" gives minute -1, which rolls back to 22:59. The
            // seconds stay those of startTime.
            toDate.set(Calendar.MINUTE, Integer.parseInt(arrayCadena[1])-1);


            Calendar toTomorrow = Calendar.getInstance();
            toTomorrow.setTime(format.parse(startTime));
            // toTomorrow lands on the next day at hour 0, with startTime's minutes and seconds. It
            // is later than any time on startTime's day, so the result turns on the first
            // comparison.
            toTomorrow.add(Calendar.DAY_OF_MONTH, 1);
            toTomorrow.set(Calendar.HOUR_OF_DAY, 0);

            return  toDate.before(calendar) && toTomorrow.after(calendar);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return false;
        }


    }

    private static boolean checkTodaySession(String startTime){

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(startTime));

            Calendar toDate = Calendar.getInstance();
            // Hour 24 is accepted leniently and rolls the calendar to hour 0 of the next day
            // before the minute and second are set.
            toDate.set(Calendar.HOUR_OF_DAY, 24);
            toDate.set(Calendar.MINUTE, 59);
            toDate.set(Calendar.SECOND, 0);


            return (calendar.get(Calendar.DAY_OF_YEAR) == toDate.get(Calendar.HOUR_OF_DAY)) ? true : false;

        } catch (ParseException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Tests whether startTime lies after midnight and before the "midnightSessionEnd" hour:minute,
     * plus one minute, on its own day. As in the start check, a malformed setting throws past this
     * method's ParseException handler.
     */
    private static boolean checkMidnightSessionEnd(String startTime){
        try {
            String midnightSessionEnd = Util.getKeyFromDatabase("midnightSessionEnd");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(format.parse(startTime));




            String[] arrayCadena = midnightSessionEnd.split(":");
            Log.d("HOUR", "" + Integer.parseInt(arrayCadena[0]));
            Log.d("MINUTE", "" + Integer.parseInt(arrayCadena[1]));

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(format.parse(startTime));
            toDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arrayCadena[0]));
            // Adding a minute lets a start exactly on the setting count as inside. For "02:00" the
            // bound is 02:01:00, so both 02:00:00 and 01:30:00 pass.
            toDate.set(Calendar.MINUTE, Integer.parseInt(arrayCadena[1])+1);
            toDate.set(Calendar.SECOND, 0);


            Calendar startOfDay = Calendar.getInstance();
            startOfDay.setTime(format.parse(startTime));
            startOfDay.set(Calendar.HOUR_OF_DAY, 0);
            startOfDay.set(Calendar.MINUTE, 0);
            startOfDay.set(Calendar.SECOND, 0);


            Log.d("FECHA 1", "" + format.format(calendar.getTime()));
            Log.d("FECHA 2", "" + format.format(toDate.getTime()));
            Log.d("FECHA 3", "" + format.format(startOfDay.getTime()));



            // Both comparisons are strict, so a start at exactly 00:00:00 lies outside the window.
            return  startOfDay.before(calendar) && toDate.after(calendar);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Moves a start in the midnight-start window to 00:55 of its own day, keeping its seconds, and
     * reshapes a start in the midnight-end window. Anything else, and any failure caught as
     * Throwable, returns startTime unchanged. The start check runs first, so a time that matches
     * both windows takes the first branch.
     */
    public static String changeMidnight(String startTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            calendar.setTime(format.parse(startTime));


            Log.d("DATA_BRUTA", startTime);

            if(checkMidnightSessionStart(startTime)) {
                calendar.set(Calendar.MINUTE, 55);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                Log.d("DATA_SessionStart", format.format(calendar.getTime()));
                return format.format(calendar.getTime());
            } else if(checkMidnightSessionEnd(startTime)) {
                // When checkTodaySession reports false, the calendar is moved back 24 hours before
                // its time fields are set.
                if(!checkTodaySession(startTime))
                    calendar.add(Calendar.HOUR, -24);

                calendar.set(Calendar.HOUR, 23);
                calendar.set(Calendar.MINUTE, 55);
                calendar.set(Calendar.SECOND, 0);

                Log.d("DATA_SessionEnd", format.format(calendar.getTime()));

                return format.format(calendar.getTime());
            } else {
                return startTime;
            }

        } catch(Throwable th) {
            th.printStackTrace();
            return startTime;
        }
    }

    /**
     * Parses an ISO-style local date-time, returning null when it doesn't parse.
     */
    public static Date getDateFromStringVista(String date){
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date midnightDate = null;
        try {
            midnightDate = formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return midnightDate;
    }

    /**
     * Parses yyyyMMdd at midnight of the default zone, or returns null; formatDate depends on the
     * result being non-null.
     */
    public static Date getBirthday(String date){
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date birthday = null;
        try {
            birthday = formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthday;
    }

    public static boolean isValidPerformanceVista(String performanceId){
        return true;
    }

    /**
     * date holds epoch millis as decimal text, and non-numeric text throws NumberFormatException.
     * Returns true only after more than 5 × 60,000 = 300,000 ms have passed: a stamp six minutes
     * old gives 360,000 and true, while one exactly five minutes old gives false.
     */
    public static boolean isTimeToUpdate(String date){
        Long stringDate = Long.valueOf(date);
        return System.currentTimeMillis() - stringDate > (60000 * 5);
    }

    /**
     * Converts 24-hour HH:mm to 12-hour h:mm with the default locale's AM/PM marker, so "18:05"
     * becomes "6:05" plus the afternoon marker. Unparseable text is returned as given.
     */
    public static String convertSchedule(String time){
        DateFormat formato1 = new SimpleDateFormat("HH:mm");
        Date dat ;
        try {
            dat = formato1.parse(time);
            System.out.println(dat);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }

        DateFormat formato2 = new SimpleDateFormat("h:mm a");
        return formato2.format(dat);
    }

    /**
     * Returns true when the ISO-style local date-time is strictly later than now; a parse failure
     * gives false.
     */
    public static boolean isPresale(String date){
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        boolean isPersale = false;
        try {
            Date datePerformance = f.parse(date);
            long dateToMillis = datePerformance.getTime();
            long actualDate = System.currentTimeMillis();
            isPersale = dateToMillis > actualDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPersale;
    }

    /**
     * Takes the calendar day of startDate, builds 08:00:00 on that day in the default zone, then
     * prints it in UTC as "yyyy-MM-dd HH:mm:ss". With a default zone five hours behind UTC, the
     * result reads 13:00:00. Any failure returns a fixed fallback string.
     */
    public static String getTimeOpeningMovie(String startDate){
        SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = dateFormat.parse(startDate);
            Calendar originalCalendar = new GregorianCalendar();
            originalCalendar.setTime(date);

            // Starts from the current moment and overwrites year, month, day, hour, minute and
            // second. The millisecond field keeps the current clock value but is never printed.
            Calendar finCalendar = new GregorianCalendar();
            finCalendar.set(Calendar.YEAR, originalCalendar.get(Calendar.YEAR));
            finCalendar.set(Calendar.MONTH, originalCalendar.get(Calendar.MONTH));
            finCalendar.set(Calendar.DAY_OF_MONTH, originalCalendar.get(Calendar.DAY_OF_MONTH));

            finCalendar.set(Calendar.HOUR_OF_DAY, 8);
            finCalendar.set(Calendar.MINUTE, 0);
            finCalendar.set(Calendar.SECOND, 0);

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat2.format(finCalendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            return "2019-04-06 00:00:00";
        }
    }

    /**
     * Labels how long ago an ISO-style date-time was, in whole days truncated toward zero.
     * Thirty-six hours ago gives "Hace 1 día" and 50 hours gives "Hace 2 días". Anything under 24
     * hours old, or in the future, gives "hoy", even when the calendar date differs.
     */
    public static String getDayNottifica(String day){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date date1 = format.parse(day);
            Calendar calendario = Calendar.getInstance();
            long difference =  calendario.getTime().getTime() - date1.getTime();
            System.out.println("Days: " + TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS));
            int dias = (int)TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

            if(dias > 0){
                if(dias == 1){
                    return "Hace 1 día";
                }else{
                    return "Hace " + dias + " días";
                }
            }else{
                return "hoy";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input is returned with its dots removed.
            return day.replace(".", "");
        }
    }

    /**
     * Returns a new Date diffDays calendar days from date in the default zone. Negative values
     * move back, and add carries across month and year ends.
     */
    public static Date getDateFromDiffDays(Date date, int diffDays){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, diffDays);
        return calendar.getTime();
    }

    /**
     * Returns the English weekday name of an ISO-style date-time, fixed by Locale.ENGLISH whatever
     * the device locale, or an empty string on a parse failure.
     */
    public static String getDayName(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date d = format.parse(date);
            SimpleDateFormat sd = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            return sd.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a "VENCE day DE month DEL year" label from epoch millis, reading the fields in the
     * default zone; a null time throws NullPointerException when unboxed.
     */
    public static String getSpanishStringDate(Long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH is 0-based, and adding 1 maps it onto the 1..12 cases below. The printed
        // year is one more than the calendar field.
        return new StringBuilder()
                .append("VENCE ")
                .append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)))
                .append(" DE ")
                .append(getSpanishMonthFromDate(calendar.get(Calendar.MONTH) + 1))
                .append(" DEL ")
                .append(String.valueOf(calendar.get(Calendar.YEAR) + 1))
                .toString();
    }

    /**
     * Maps 1 to 12 onto upper-case Spanish month names; any other number returns the empty string.
     */
    private static String getSpanishMonthFromDate(int month){
        String stringMonth = "";
        switch (month){
            case 1: stringMonth = "ENERO"; break;
            case 2: stringMonth = "FEBRERO"; break;
            case 3: stringMonth = "MARZO"; break;
            case 4: stringMonth = "ABRIL"; break;
            case 5: stringMonth = "MAYO"; break;
            case 6: stringMonth = "JUNIO"; break;
            case 7: stringMonth = "JULIO"; break;
            case 8: stringMonth = "AGOSTO"; break;
            case 9: stringMonth = "SEPTIEMBRE"; break;
            case 10: stringMonth = "OCTUBRE"; break;
            case 11: stringMonth = "NOVIEMBRE"; break;
            case 12: stringMonth = "DICIEMBRE"; break;
        }

        return stringMonth;
    }
}
