/*
 * Gathers stateless static helpers that the app's screens call directly: builders for OData and
 * REST endpoint strings, formatters for currency, card numbers and ratings, spherical distance and
 * midpoint math, and the choice of seat drawables. Many helpers look up one row of the
 * configuration table by name through the application's DAO session, and some also load that row's
 * pictures. When no row exists they fall back to an empty string or a fixed default. Other helpers
 * read flags and profile fields through the shared-preference helpers to decide favourite theaters
 * and the loyalty status. The class keeps no mutable state; its only fields are two constant regex
 * strings. The database-backed helpers need the application instance and its DAO session to be
 * available when they run.
 */
package com.daltelio.cinemark.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.City;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.domain.Film;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.ui.fragments.TicketsFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.jsoup.Jsoup;

public class Util {

    /**
     * Accepts one or more letters from any script (\p{L}), spaces, dots, apostrophes and hyphens,
     * so "O'Neil-Díaz" matches and "Ana2" does not; an empty string fails because of the +.
     */
    private static final String NAME_REGEX_PATTERN = "^[\\p{L} .'-]+$";
    private static final String EMAIL_REGEX_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Normalises a JSON value that may arrive either as a single object or as an array, so callers
     * can always iterate a JSONArray: a non-array value becomes the only element of a new
     * one-element array.
     */
    public static JSONArray getArrayFromJsonObject(Object object) {

        JSONArray array;

        if (object instanceof JSONArray) {
            array = (JSONArray) object;
        } else {
            array = new JSONArray();
            array.put(object);
        }


        return array;
    }

    /**
     * Parses the default city list from a JSON string resource with Gson on every call and
     * searches it linearly; returns the first city whose id equals the argument, or null when none
     * matches.
     */
    public static City getCityFromId(Context context, String id) {

        String cities = context.getString(R.string.SETTINGS_CITIES_DEFAULT);

        if (cities != null) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<City> type at runtime,
            // so Gson can build City objects instead of plain maps.
            Type citiesType = new TypeToken<ArrayList<City>>() {
            }.getType();
            List<City> cityList = new Gson().fromJson(cities, citiesType);

            for (City city : cityList) {
                if (city.id.equals(id))
                    return city;
            }
        }


        return null;
    }

    /**
     * Builds an OData Sessions query for one cinema and any of the given films: each film adds
     * "ScheduledFilmId eq 'X' or ", and the trailing " or " is then cut off. For films A and B the
     * second group reads "ScheduledFilmId eq 'A' or ScheduledFilmId eq 'B'".
     */
    public static String getSchedulesByFilmUrl(String cinemaReference, List<Film> films) {

        String filter = "CinemaId eq '" + cinemaReference + "'";

        String filmsFilter = "";
        for (Film film : films) {
            filmsFilter += "ScheduledFilmId eq '" + film.ScheduledFilmId + "' or ";
        }

        // An empty film list leaves filmsFilter empty, so the check skips the cut and the URL ends
        // up with an empty "()" group instead of throwing on a negative substring index.
        if (filmsFilter.length() > 1)
            filmsFilter = filmsFilter.substring(0, filmsFilter.length() - 4);

        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/Sessions?$filter= (" + filter + ") and ("
                + filmsFilter + ") &$format=json";
    }

    /**
     * Maps a rating code to a display colour. "5-A", "18-A" and any unknown code share the same
     * grey. A null rating throws NullPointerException, because a switch on a String dereferences
     * it.
     */
    public static int getRatingColor(String rating) {

        switch (rating) {

            case "Todos":
            case "TP":
                return Color.parseColor("#00bb22");

            case "5-A":
            case "18-A":
                return Color.parseColor("#b9b9b9");

            case "7-A":
                return Color.parseColor("#edcb0c");

            case "12-A":
                return Color.parseColor("#f6962d");

            case "15-A":
                return Color.parseColor("#ec3201");

            default:
                return Color.parseColor("#b9b9b9");

        }
    }

    public static String getRatingDescription(String rating, Context context) {

        switch (rating) {

            case "Todos":
            case "TP":
                return context.getString(R.string.everybody);

            case "5-A":
                return context.getString(R.string.five_years);
            case "7-A":
                return context.getString(R.string.seven_years);

            case "12-A":
                return context.getString(R.string.twelve_years);

            case "15-A":
                return context.getString(R.string.fifteen_years);

            case "18-A":
                return context.getString(R.string.eighteen_years);

            default:
                return context.getString(R.string.everybody);

        }
    }

    /**
     * Returns a fixed Spanish title per rating code. Unlike the description helper, an unknown
     * code comes back unchanged as its own title.
     */
    public static String getRatingTitle(String rating) {

        switch (rating) {

            case "Todos":
            case "TP":
                return "Todo público";
            case "5-A":
                return "Mayores de 5 años";
            case "7-A":
                return "Mayores de 7 años";

            case "12-A":
                return "Mayores de 12 años";

            case "15-A":
                return "Mayores de 15 años";

            case "18-A":
                return "Mayores de 18 años";

            default:
                return rating;

        }
    }

    /**
     * Reads the comma-separated favourite theater ids from app settings and reports whether the
     * given id is among them. The match is exact and untrimmed, so "3, 5" holds " 5" and not "5".
     * A missing preference yields false.
     */
    public static boolean isFavTheater(String theaterId) {

        String cinemaFavs = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav");

        String[] cinemaFavList = new String[]{};

        if (cinemaFavs != null)
            cinemaFavList = cinemaFavs.split(",");

        if (cinemaFavList.length > 0) {
            for (String fav : cinemaFavList) {
                if (fav.equals(theaterId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Downloads and decodes an image synchronously, so it must run off the main thread. It returns
     * null on any IOException, and also when BitmapFactory cannot decode the stream. Both the
     * stream and the connection are closed in finally blocks.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Uses the system display density, not a context's, and truncates the result: 10 dp at density
     * 2.625 gives 26.25, which is cast to 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Creates a new bitmap through a rotation matrix with filtering on; the output size follows
     * the rotated bounds, so a 90-degree turn swaps width and height.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * Resolves a content URI to the file path stored in the media DATA column of the first row;
     * when the resolver returns no cursor, the URI's own path is returned instead.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                // The cursor is positioned on its first row before reading, and the finally block
                // closes it whether the read succeeds or throws.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }


    /**
     * Relies on the platform's built-in email pattern; the class's own EMAIL_REGEX_PATTERN is not
     * consulted here.
     */
    public static boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidStringName(String name) {
        // The pattern is compiled again on each call; the match must cover the whole name because
        // matches() is used rather than find().
        Pattern pattern = Pattern.compile(NAME_REGEX_PATTERN);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * Computes the midpoint along the great circle between two points. With (0,0) and (0,90), dLon
     * is 90°, Bx is 0 and By is 1, so lat3 is atan2(0, √2) = 0 and lon3 is atan2(1, 1) = 45°,
     * which gives (0,45).
     */
    public static LatLng getMidPoint(LatLng point1, LatLng point2) {
        double dLon = Math.toRadians(point2.longitude - point1.longitude);

        //convert to radians
        double lat1 = Math.toRadians(point1.latitude);
        double lat2 = Math.toRadians(point2.latitude);
        double lon1 = Math.toRadians(point1.longitude);

        // Bx and By are the Cartesian components of the second point, projected relative to the
        // first point's meridian; the atan2 calls below turn their sum with the first point back
        // into latitude and longitude.
        double Bx = Math.cos(lat2) * Math.cos(dLon);
        double By = Math.cos(lat2) * Math.sin(dLon);
        double lat3 = Math.atan2(Math.sin(lat1) + Math.sin(lat2), Math.sqrt((Math.cos(lat1) + Bx) * (Math.cos(lat1) + Bx) + By * By));
        double lon3 = lon1 + Math.atan2(By, Math.cos(lat1) + Bx);

        return new LatLng(Math.toDegrees(lat3), Math.toDegrees(lon3));
    }

    /**
     * Parses HTML with no image getter and passes tags that Html does not know to TagHtmlHandler.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, null, new TagHtmlHandler());
    }

    /**
     * Picks the legacy parsing mode on API 24 and above and the deprecated one-argument form below
     * it, so older devices still compile and run the same call.
     */
    @SuppressWarnings("deprecation")
    public static Spanned getHtml(String html) {
        Spanned result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }

        return result;
    }

    /**
     * Scans the URL's query for a "v" parameter; for a query such as v=abc&t=10 it returns "abc",
     * and if "v" appears twice the last one wins. Without a query, an address containing "embed"
     * yields the text after its last slash. Any exception, including a malformed URL or a "v" with
     * no "=", is logged and caught, so the method returns whatever id it had found so far,
     * possibly null.
     */
    public static String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        try {
            String query = new URL(url).getQuery();

            if (query != null) {
                String[] param = query.split("&");
                for (String row : param) {
                    String[] param1 = row.split("=");
                    if (param1[0].equals("v")) {
                        id = param1[1];
                    }
                }
            } else {
                if (url.contains("embed")) {
                    id = url.substring(url.lastIndexOf("/") + 1);
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }
        return id;
    }

    /**
     * Matches the whole URL case-insensitively and captures the characters after a known marker,
     * up to the first "#", "&" or "?". Because the leading ".*" is greedy, the last marker in the
     * URL is used: ".../embed/xyz?rel=0" gives "xyz". It returns null when the URL does not match.
     */
    public static String extractYTId(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    /**
     * Rounds half-up to the given number of places and throws for a negative count. Because new
     * BigDecimal(double) keeps the exact binary value, 2.675 is stored as 2.67499… and rounds to
     * 2.67.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Formats in US currency style and keeps only the text before the decimal point: 1234.5
     * becomes "$1,234.50" and then "$1,234".
     */
    public static String removeDecimals(double amount) {
        Format pesos = DecimalFormat.getCurrencyInstance(new Locale("en", "US"));
        String totalAmount = pesos.format(amount);
        return removeDecimals(totalAmount);
    }

    /**
     * Formats the integer as US currency and keeps its decimals, so 1500 gives "$1,500.00".
     */
    public static String removeDecimalsDetails(int amount) {
        Format pesos = DecimalFormat.getCurrencyInstance(new Locale("en", "US"));
        return pesos.format(amount);
    }

    /**
     * Cuts at the first "."; when no dot exists, indexOf returns -1 and substring throws, and the
     * catch logs the error and returns the input unchanged.
     */
    public static String removeDecimals(String amount) {
        try {
            amount = amount.substring(0, amount.indexOf("."));
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
        }

        return amount;
    }

    /**
     * Returns the value of the single configuration row with this name, or "" when no row exists;
     * the Context argument plays no part in the lookup.
     */
    public static String getKeyFromDatabase(Context context, String name) {

        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            return configuration.getValue();
        }
        return "";
    }

    public static String getValueFromDatabase(String name) {

        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            return configuration.getValue();
        }
        return "";
    }

    /**
     * Looks up the named configuration row, then the pictures linked to it by configuration id,
     * and returns the first picture's URL; with no row or no pictures it returns a fixed default
     * image URL.
     */
    public static String getPictureUrlNottifica(String name) {
        List<Picture> listPictures = new ArrayList<>();
        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            listPictures = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder()
                    .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
        }

        if (!listPictures.isEmpty()) {
            return listPictures.get(0).getPicture_url();
        }

        return "https://cdn.example/images/notification-default.png";
    }

    /**
     * Collects every picture URL linked to the named configuration row, in the order the query
     * returns them; with no row the list is empty.
     */
    public static ArrayList<String> getBannerImages(String name) {

        ArrayList<String> images = new ArrayList<>();
        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            List<Picture> listPictures = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder()
                    .where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();

            for (Picture picture : listPictures) {
                images.add(picture.getPicture_url());
            }
            return images;
        }

        return images;
    }

    /**
     * Same lookup as the other overloads, but the fallback for a missing row depends on the name:
     * "TimeMovieSuggestions" and "elitePriceCard" give "0", so callers can parse them as numbers,
     * and every other name gives "".
     */
    public static String getKeyFromDatabase(String name) {

        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            return configuration.getValue();
        }


        return (name.equals("TimeMovieSuggestions") || name.equals("elitePriceCard")) ? "0" : "";
    }


    /**
     * Inverse of deg2rad; distance uses it to turn the central angle from acos back into degrees
     * before scaling.
     */
    private static double radians2degrees(double rad) {
        return rad * 180.0 / Math.PI;

    }
    /**
     * Spherical law of cosines. The arc in degrees is scaled by 60 * 1.1515 = 69.09 statute miles
     * per degree, then by 1.609344 to kilometres, and the result is rounded to two places before
     * the suffix is added.
     */
    public static String distance(double lat1, double lon1, double lat2, double lon2) {
        // Two points one degree of latitude apart on the same meridian give an arc of 1°, so 1 ×
        // 69.09 × 1.609344 ≈ 111.19, returned as "111.19 Km".
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = radians2degrees(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return String.valueOf(round(dist, 2)) + " Km";
    }
    /**
     * Uses the same spherical law of cosines as distance but returns an int. At 1 km or more the
     * kilometre value is truncated, so 2.7 becomes 2. Below 1 km it is multiplied by 1000 and
     * rounded, so 0.4567 becomes 457.
     */
    public static int distanceinKms(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = radians2degrees(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        if(dist < 1){
            dist = dist*1000;
            dist = round(dist,0);
        }
        return (int) dist;
    }

    /**
     * Splits the named configuration value on commas without trimming. A missing row gives an
     * empty list, but an empty value gives one "" element, because splitting "" returns a single
     * empty string.
     */
    public static ArrayList<String> getListStringFromDB(String name) {
        ArrayList<String> listStrings = new ArrayList<>();
        ConfigurationDao configurationDao = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration configuration = configurationDao.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();

        if (configuration != null) {
            listStrings.addAll(Arrays.asList(configuration.getValue().split(",")));
        }

        return listStrings;
    }

    /**
     * Strips "$", "." and "," before parsing, so the decimal point disappears too: "$1,234.50"
     * becomes 123450. Any other leftover character makes parseInt throw NumberFormatException.
     */
    public static int removeChracter(String amount) {
        amount = amount.replace("$", "").replace(".", "").replace(",", "");
        return Integer.parseInt(amount);
    }

    /**
     * Like removeChracter, but it also drops newlines and returns the digits as text instead of
     * parsing them.
     */
    public static String removeSigns(String value) {

        value = value.replace("$", "").replace(".", "").replace(",", "").replace("\n","");

        return value;
    }

    /**
     * Only thousands separators are removed here, so "1,234.50" keeps its decimal point and
     * becomes "1234.50".
     */
    public static String removeDecimalVista(String value) {

        value = value.replace(",", "");

        return value;
    }


    /**
     * Keeps only the ASCII digits '0' to '9' (codes 48 to 57), so "ab-12/3" gives "123". An input
     * with no digits gives an empty string.
     */
    public static String stripNonDigits(
            final CharSequence input) {

        final StringBuilder sb = new StringBuilder(
                input.length());

        for (int i = 0; i < input.length(); i++) {

            final char c = input.charAt(i);

            if (c > 47 && c < 58) {
                sb.append(c);
            }

        }
        return sb.toString();
    }


    /**
     * Divides by 100 with integer division before formatting, so 123456 becomes 1234, then
     * "$1,234.00", then "$1,234"; a remainder below 100 is dropped rather than rounded.
     */
    public static String getStringNumber(int amount) {

        Format pesos = DecimalFormat.getCurrencyInstance(new Locale("en", "US"));
        int amount2 = amount / 100;
        String amountTotal = pesos.format(amount2);

        return removeDecimals(amountTotal);
    }

    /**
     * Parses the text as an int without dividing: "1500" gives "$1,500". Non-numeric text throws
     * NumberFormatException.
     */
    public static String getStringNumber(String value) {

        Format pesos = DecimalFormat.getCurrencyInstance(new Locale("en", "US"));
        int newValue = Integer.parseInt(value);

        String amountTotal = pesos.format(newValue);

        return removeDecimals(amountTotal);
    }

    /**
     * Returns 16% of the price as the default text of a double, so 1000 gives "160.0" with no
     * rounding or currency formatting.
     */
    public static String calculateSurchargeIVA(double priceTotal) {
        double surcharge = priceTotal * 0.16;

        return String.valueOf(surcharge);
    }

    /**
     * Skips the first six characters and the last two, then keeps the part before the first "-":
     * "xxxxxx1234-0500yy" gives 1234. If the remaining text starts with "-", the first part is
     * empty and Long.valueOf throws.
     */
    public static long returnMilliseconds(String fecha){

        String fechaArray = fecha.substring(6,fecha.length() - 2);

        String[] arrayResult = fechaArray.split("-");

        return Long.valueOf(arrayResult[0]);
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters. The bytes come from the platform
     * default charset, and "" is returned only if the algorithm is unavailable.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255; the loop below pads
                // values under 16 with a leading zero, so byte 10 becomes "0a" rather than "a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A random UUID string is already ASCII hex and hyphens, so stripping non-ASCII leaves the
     * usual 36-character form, hyphens included.
     */
    public static String GUID() {

        String GUID = UUID.randomUUID().toString();
        GUID = replaceSpecialCharacters(GUID);
        return GUID;
    }

    /**
     * Expects epoch milliseconds as text and is true once more than 3,600,000 ms have passed since
     * then; non-numeric text throws NumberFormatException.
     */
    public static boolean isTimeToAppVersionReview(String time) {

        Long installed = Long.valueOf(time);
        Long currentTime = System.currentTimeMillis();

        // one hour
        return (currentTime - installed) > 3600000L;
    }

    /**
     * Looks up a drawable resource id by name at runtime; getIdentifier returns 0 when no drawable
     * has that name.
     */
    public static int getImage(Context context, String imageName) {

        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

    }

    /**
     * Compares the ticket's HOPK, converted to a string, with the comma-separated "amexTicketsIds"
     * configuration value. Entries are not trimmed, and a missing row becomes "", which splits
     * into a single empty entry.
     */
    public static boolean isAmexCode(Ticket ticketDescription, Context context) {

        String amexTicketId = Util.getKeyFromDatabase("amexTicketsIds");

        String[] hpks = amexTicketId.split(",");
        ArrayList<String> dbIdsArray = new ArrayList<>();

        dbIdsArray.addAll(Arrays.asList(hpks));

        return dbIdsArray.contains(String.valueOf(ticketDescription.getHOPK()));
    }


    /**
     * Closes the soft keyboard for the window that holds the view; the view must be attached so
     * that its window token is available.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Relaxes the StrictMode policy of the calling thread so the blocking Jsoup request may run
     * even on the main thread. The page body text is returned as the address, and the policy stays
     * relaxed after the call.
     */
    public static String getIPAddress(boolean useIPv4) throws Exception {

        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            return Jsoup.connect("https://checkip.amazonaws.com/").get().body().text();
        } catch (Exception e) {
            e.printStackTrace();
            // The second service is tried only after the first throws; if it also fails, both
            // stack traces are printed and a bare Exception reaches the caller.
            try {

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                return Jsoup.connect("http://api.ipify.org/").get().body().text();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            throw new Exception();
        }
    }

    /**
     * Returns the package's version code wrapped in parentheses, such as "(42)"; a missing package
     * becomes a RuntimeException.
     */
    public static String getAppVersionCode(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo pInfo = null;
            pInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);

            return "(" + String.valueOf(pInfo.versionCode) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    public static String getAppVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo pInfo = null;
            pInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);

            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Keeps the first six and the last four characters and stars the rest: "1234567890123456"
     * becomes "123456******3456". A number of ten characters or fewer comes back unchanged.
     */
    public static String getCardMasked(String number) {
        StringBuilder mask = new StringBuilder(number);
        for (int i = 0; i < number.length(); i++) {
            if (i >= 6 && i < number.length() - 4) {
                mask.setCharAt(i, '*');
            }
        }
        return mask.toString();
    }

    public static String getCinemasUrl() {
        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/Cinemas?$format=json";
    }

    /**
     * Deletes every character that is not an ASCII letter, digit or whitespace, so accented
     * letters vanish entirely: "Bogotá" gives "Bogot". A null input gives "".
     */
    public static String removeSpecialCharacters(String text) {

        if (text != null)
            return text.replaceAll("[^a-zA-Z0-9\\s]", "");

        return "";
    }

    /**
     * NFD splits an accented letter into its base letter and a combining mark, and dropping
     * non-ASCII removes only the mark: "Bogotá" gives "Bogota". Characters with no ASCII base
     * disappear.
     */
    public static String replaceSpecialCharacters(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public static String getCinemasByCity(String city) {

        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/Cinemas?$filter=(City eq '" + city
                + "')&$format=json";
    }

    public static String getPresales() {
        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/GetComingSoonScheduledFilms?$format=json";
    }

    public static String unaccent(String src) {
        return Normalizer.normalize(src, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }


    /**
     * Positions 0 and 2 use the single-seat drawable, 1 the left-sofa one and 3 the right-sofa
     * one; any other position returns null.
     */
    private static Drawable getChairAvailable(int position, Context context) {

        Drawable chair = null;

        switch (position) {
            case 0:
            case 2:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_available_big, null);
                break;
            case 1:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_left_available_big, null);
                break;
            case 3:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_right_available_big, null);
                break;
        }
        return chair;
    }

    /**
     * Same position mapping as the other chair helpers, but the default branch makes any unknown
     * position fall back to the single-seat selection drawable instead of null.
     */
    public static Drawable getChairSelected(int position, Context context) {

        Drawable chair;

        switch (position) {
            case 0:
            case 2:
            default:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_selection_big, null);
                break;
            case 1:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_left_select_big, null);
                break;
            case 3:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_right_select_big, null);
                break;
        }
        return chair;
    }

    private static Drawable getChairBusy(int position, Context context) {

        Drawable chair = null;

        switch (position) {
            case 0:
            case 2:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_occupy_big, null);
                break;
            case 1:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_left_occupy_big, null);
                break;
            case 3:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_sofa_right_occupy_big, null);
                break;
        }
        return chair;
    }



    /**
     * Convenience overload that treats the seat as not selected.
     */
    public static Drawable returnTypeOfChair(int position, int status, Context context) {
       return returnTypeOfChair(position,status,context,false);
    }

    /**
     * Chooses the drawable from the seat status first, using position only for statuses 0 and 1.
     * Status 7 always uses the single available seat, and 5 or any unknown status shows the
     * not-available icon.
     */
    public static Drawable returnTypeOfChair(int position, int status, Context context, boolean isSelected) {

        Drawable chair;

        switch (status) {

            case 0:
                chair = getChairAvailable(position, context);
                break;
            case 1:
                chair = getChairBusy(position, context);
                break;
            case 2:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.seat_dist_social, null);
                break;
            case 3:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_special_big, null);
                break;
            case 7:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_available_big, null);
                break;
            case 5:
            default:
                chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_not_available_small, null);
                break;
        }

        // Selection overrides every status except 2, so a seat with status 2 keeps its own
        // drawable even when flagged as selected.
        if(isSelected && status != 2){
            chair = ResourcesCompat.getDrawable(context.getResources(), R.drawable.seat_selected, null);
        }

        return chair;
    }

    /**
     * Inserts the cinema and session keys into the path exactly as given, with no encoding.
     */
    public static String getSeats(String cinemaKey, String sessionKey) {
        return "https://api.theaters.example/vista/country/co/cinemas/" + cinemaKey + "/sessions/" + sessionKey
                + "/seat-plan";
    }

    /**
     * Parses the show time in the device's default time zone and is true only while the current
     * time is more than 2,400,000 ms (40 minutes) before it: for a 20:00 show, true until 19:20.
     * Text that does not parse returns true.
     */
    public static boolean isValidPerformance(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

        try {
            Date showDate = formatter.parse(date);

            // valid until 40 minutes before the show
            if (System.currentTimeMillis() < showDate.getTime() - 2400000L) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getTariffByTheater(String cinemaKey) {
        return "https://www.theaters.example/cines/posts.json?tag=" + cinemaKey;
    }

    /**
     * Builds a ScheduledFilms query filtered on this theater's id; the overload that takes a
     * String builds the same query from that string.
     */
    public static String getFilmsByCinemaUrl(Theater theater) {

        String filter = "CinemaId eq '" + theater.getId() + "'";

        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/ScheduledFilms?$filter= (" + filter
                + ") &$format=json";
    }

    /**
     * Cuts the title at the first "(" and keeps any space before it, so "Film (Dub)" becomes "Film
     * ".
     */
    public static String getTitle(String title) {

        if (title.contains("("))
            return title.substring(0, title.indexOf("("));
        else
            return title;
    }

    public static String getFilmsByCinemaUrl(String cityId) {

        String filter = "CinemaId eq '" + cityId + "'";

        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/ScheduledFilms?$filter= (" + filter
                + ") &$format=json";
    }

    /**
     * Joins one "CinemaId eq 'X'" clause per theater with " or " and removes the trailing
     * separator. An empty list leaves the filter empty, so the query reads "( )".
     */
    public static String getFilmsByCinemaUrl(ArrayList<Theater> theaters) {

        StringBuilder filter = new StringBuilder();
        for (Theater theater : theaters) {
            filter.append("CinemaId eq '").append(theater.getId()).append("' or ");
        }

        if (filter.length() > 1)
            filter = new StringBuilder(filter.substring(0, filter.length() - 4));


        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/ScheduledFilms?$filter= (" + filter.toString()
                + ") &$format=json";
    }

    /**
     * Builds the same OR filter as the theater-list overload, but without parentheses around it,
     * for the GetScheduledFilms endpoint. The URL printed to standard output has a different
     * $select and $expand list than the returned one; only the returned string reaches callers.
     */
    public static String getFilmsByCity(ArrayList<Theater> theaters) {

        StringBuilder filter = new StringBuilder();
        for (Theater theater : theaters) {
            filter.append("CinemaId eq '").append(theater.getId()).append("' or ");
        }

        if (filter.length() > 1)
            filter = new StringBuilder(filter.substring(0, filter.length() - 4));


        System.out.println("https://ws.theaters.example/wsVistaWebClient/OData.svc/GetScheduledFilms?$filter="
                + filter.toString()
                + "&$format=json&$select=CinemaId,HasFutureSessions,ID,ScheduledFilmId,FilmHOPK,Title,TitleAlt,Rating,TrailerUrl,RunTime,CorporateFilmId,OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName,Cast/LastName,Cast/PersonType,Sessions/SessionId,Sessions/Attributes,Sessions/Showtime,Sessions/ScreenName,Sessions/SeatsAvailable,Sessions/ScheduledFilmId&$expand=Cast,Sessions,Cast,Sessions,Sessions/Attributes");
        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/GetScheduledFilms?$filter=" + filter.toString()
                + "&$format=json&$select=CinemaId,ID,ScheduledFilmId,FilmHOPK,Title,Rating,HasFutureSessions,TrailerUrl,RunTime,CorporateFilmId,OpeningDate,GraphicUrl,FilmHOCode,Synopsis,Cast/ID,Cast/FirstName,Cast/LastName,Cast/PersonType,Sessions/SessionId,Sessions/Showtime,Sessions/CinemaId,Sessions/ScheduledFilmId,Sessions/SeatsAvailable,Sessions/Attributes/ID,Sessions/Attributes/Description,Sessions/Attributes/ShortName,Sessions/ScreenNumber&$expand=Cast,Sessions,Sessions/Attributes";
    }

    public static String getGenreByMovie(String movieId) {
        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/FilmGenres?$format=json&$filter=ID eq '"
                + movieId + "'";
    }

    public static String getGenreIdByMovie(String movieId) {
        return "https://ws.theaters.example/wsVistaWebClient/OData.svc/Films?$format=json&$filter=ID eq '" + movieId
                + "'&$select=GenreId";
    }

    /**
     * Places the cinema and session references in the path and the user session id in the query,
     * with the sales channel filter fixed.
     */
    public static String getTicketTypesBySessionUrl(String cityReference, String sessionReference, String userSessionReference) {

        return "https://ws.theaters.example/wsVistaWebClient/RESTData.svc/cinemas/" + cityReference + "/sessions/"
                + sessionReference + "/tickets?salesChannelFilter=SUNDA&userSessionId=" + userSessionReference
                + "&$format=json";
    }

    public static String getPromotionsUrl(String condition) {

        String tag = "tag=" + condition;

        return "https://www.theaters.example/promotions.json?" + tag;
    }

    /**
     * Returns only the OR-joined SessionId clause, not a URL, so callers embed it in their own
     * query; an empty list gives "".
     */
    public static String getSessions(List<String> sessionReferences) {

        StringBuilder filter = new StringBuilder();
        for (String sessionId : sessionReferences) {
            filter.append("SessionId eq '").append(sessionId).append("' or ");
        }

        if (filter.length() > 1)
            filter = new StringBuilder(filter.substring(0, filter.length() - 4));

        return filter.toString();
    }

    /**
     * Inserts a space after every four characters unless they end the string, since the lookahead
     * (?!$) rejects the end: "1234567890123456" becomes "1234 5678 9012 3456".
     */
    public static String separateCardNumber(String cardNumber) {
        return cardNumber.replaceAll("(?s).{4}(?!$)", "$0 ");
    }

    /**
     * Masks first and then groups, so a 16-digit number reads "1234 56** **** 3456".
     */
    public static String maskedAnSepareteCardNumber(String cardNumber) {
        return separateCardNumber(getCardMasked(cardNumber));
    }

    /**
     * Finds the films whose corporate id matches the notification. Only when at least one matches
     * does it store the notification key and open the film details screen; with no match it does
     * nothing.
     */
    public static void checkMovieFromNotification(Activity context, ArrayList<FilmByCity> listOfFilms,
                                                  ArrayList<Theater> listOfCities, String corporateId, final String notificationKey) {

        final ArrayList<FilmByCity> filmSelectedArray = checkMovieFromNotification(listOfFilms, corporateId);

        if (!filmSelectedArray.isEmpty()) {
            // Saved before navigating, so the key is already in preferences when
            // IntentHelper.goToFilmDetails starts the next screen.
            SharedPreferencesHelper.saveString("key_notification_name", notificationKey);
            navigationMovie(listOfCities, filmSelectedArray, context);
        }
    }

    /**
     * Passes the theater list and the matching films as parcelable lists under the two bundle keys
     * that the film details screen receives.
     */
    private static void navigationMovie(ArrayList<Theater> listOfCities, ArrayList<FilmByCity> films, Activity context) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("param.list.cities", listOfCities);
        extras.putParcelableArrayList("param.list.film.selected", films);
        IntentHelper.goToFilmDetails(context, extras);
    }

    /**
     * Keeps every film whose corporate id equals the given one and skips films with a null id;
     * more than one film can match.
     */
    private static ArrayList<FilmByCity> checkMovieFromNotification(ArrayList<FilmByCity> listOfFilms, String corporateId) {
        ArrayList<FilmByCity> filmSelectedArray = new ArrayList<>();
        for (FilmByCity film : listOfFilms) {
            if (film.getCorporateFilmId() != null && film.getCorporateFilmId().equals(corporateId)) {
                filmSelectedArray.add(film);
            }
        }
        return filmSelectedArray;
    }

    /**
     * Logs a "push_notification_open" analytics event whose only parameter is the notification
     * key.
     */
    public static void sendEventNotification(Context context, String notificationKey) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("notification_name", notificationKey);
        mFirebaseAnalytics.logEvent("push_notification_open", bundle);
    }

    /**
     * Like isFavTheater, but it also marks the theater as selected when its id is in the
     * favourites list. The preference is read twice, and a missing value becomes "", which matches
     * no real id.
     */
    public static boolean checkFavoriteTheater(Theater theater) {
        String returnedTheaters;
        returnedTheaters = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") : "";
        String[] theaterIds = returnedTheaters.split(",");

        for (String id : theaterIds) {
            if (id.equals(theater.getId())) {
                theater.setSelect(true);
                return true;
            }
        }

        return false;
    }

    public static String maskedAnSeparateCardNumber(String cardNumber) {
        return separateCardNumber(getCardMasked(cardNumber));
    }

    /**
     * Returns the current epoch milliseconds as text only when the configuration value is exactly
     * "true"; otherwise it returns "", so callers can append the result unconditionally.
     */
    public static String getTimeStampTheaterAndSessions() {

        boolean checkAddTimeStamp = getKeyFromDatabase("add_timestamp_theaters_sessions").equals("true");
        return (checkAddTimeStamp) ? String.valueOf(System.currentTimeMillis()) : "";
    }

    /**
     * Is true only for an exact, case-sensitive "true" in configuration; a missing row gives ""
     * and therefore false.
     */
    public static Boolean getIsActiveSendConnectApiToken() {
        String IS_ACTIVE_SEND_CONNECT_API_TOKEN = "is_active_send_connect_api_token";
        String value = getKeyFromDatabase(IS_ACTIVE_SEND_CONNECT_API_TOKEN);

        return value.equals("true");
    }

    /**
     * The stored address field acts as a flag: only the exact value "ACTi" asks for a profile
     * update, and a missing value gives false.
     */
    public static boolean isUserToUpdate() {
        String address = SharedPreferencesHelper.loadString("com.android.android.address1");
        if (address != null) {
            return address.equals("ACTi");
        }
        return false;
    }

    /**
     * Checks conditions in order of precedence. A user who is not logged in is UNREGISTER; a
     * logged-in user without web activation is UNVALIDATE. Otherwise, with a stored expiration,
     * the user is EXPIRED or SHIP_NO_ACTIVATED as tested below. Every remaining case keeps
     * VALIDATE, including a missing expiration.
     */
    public static TicketsFragment.LoyaltyStatus getUserLoyaltyStatus() {

        TicketsFragment.LoyaltyStatus status = TicketsFragment.LoyaltyStatus.VALIDATE;
        boolean isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        boolean isWebActivated = SharedPreferencesHelper.loadBoolean("com.android.android.is_web_account_activated");
        boolean hasCard = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard");
        int memberType = SharedPreferencesHelper.loadInt("com.android.android.member_type");
        String expirationDate = SharedPreferencesHelper.loadString("com.android.android.expiration");
        String userStatus = SharedPreferencesHelper.loadString("com.android.android.middlename");

        if (!isLogged) {
            status = TicketsFragment.LoyaltyStatus.UNREGISTER;
        } else if (!isWebActivated) {
            status = TicketsFragment.LoyaltyStatus.UNVALIDATE;
        } else if (expirationDate != null) {
            // The stored expiration is reduced to its digits and read as epoch milliseconds, so
            // any non-digit text around the number is ignored.
            expirationDate = Util.stripNonDigits(expirationDate);
            Date expirationAccountCelcc = new Date(Long.parseLong(expirationDate));
            // EXPIRED needs all three conditions: a past expiration, member type 0 and status
            // "OT". When they fail, a user without a card whose status is "O", "R" or "AC" gets
            // SHIP_NO_ACTIVATED.
            if (expirationAccountCelcc.before(new Date()) && memberType == 0 && userStatus.equals("OT")) {

                status = TicketsFragment.LoyaltyStatus.EXPIRED;
            } else if (!hasCard && (userStatus.equals("O") || userStatus.equals("R")
                    || userStatus.equals("AC"))) {

                status = TicketsFragment.LoyaltyStatus.SHIP_NO_ACTIVATED;
            }
        }

        return status;
    }

    /**
     * Is true only for a logged-in user whose stored document and card values are both present and
     * equal.
     */
    public static boolean isNewLoyaltyMember(){

        boolean isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");

        if(isLogged){

            String document = SharedPreferencesHelper.loadString("com.android.android.document");
            String card = SharedPreferencesHelper.loadString("com.android.android.card");

            if(card != null && document != null)
                return document.equals(card);
        }

        return false;
    }

    /**
     * Swaps the attribute's description for the configured "descriptionFPC" text when its short
     * name equals the "FPC_format" key case-insensitively. A blank key or a blank replacement
     * keeps the original description.
     */
    public static String getSessionDescription(Attribute attribute) {
        String description = attribute.getDescription();
        String key_FPCFormat = Util.getKeyFromDatabase("FPC_format");
        if (key_FPCFormat != null && attribute.getShortName().toUpperCase().equals(key_FPCFormat.toUpperCase()) && !key_FPCFormat.isEmpty()) {
            String descriptionFPC = Util.getValueFromDatabase("descriptionFPC");
            if (!descriptionFPC.isEmpty()) {
                description = descriptionFPC;
            }
        }
        return description;
    }

    /**
     * Scans each session's attributes and stops at the first short name that equals keyFPC after
     * trimming and upper-casing both sides; attributes with a null short name are skipped.
     */
    public static boolean hasFPCSessions(FilmByCity film, String keyFPC) {
        Boolean hasFPC = false;
        for (Session session : film.getSessions()) {
            for (Attribute attribute : session.getAttributes()) {
                if (attribute.getShortName() != null && attribute.getShortName().toUpperCase().trim().equals(keyFPC.trim().toUpperCase())) {
                    hasFPC = true;
                    break;
                }
            }
            if (hasFPC) {
                break;
            }
        }

        return hasFPC;
    }

    /**
     * Returns the first of "DOB", "SUB" or "ESP" found among the session's attributes in list
     * order, or "" when none appears.
     */
    public static String sessionLanguage(Session session) {
        String language = "";
        for (Attribute attribute : session.getAttributes()) {
            if (attribute.getShortName().equals("DOB") || attribute.getShortName().equals("SUB") || attribute.getShortName().equals("ESP")) {
                switch (attribute.getShortName()) {
                    case ("DOB"):
                        language = "DOB";
                        break;
                    case ("SUB"):
                        language = "SUB";
                        break;
                    case ("ESP"):
                        language = "ESP";
                }
            }
            if (!language.isEmpty()) {
                break;
            }
        }
        return language;
    }

    /**
     * Maps the XD and DBOX upgrades to their identifiers; any other value, null included, gives
     * "".
     */
    public static String getTypeUpgradeSelected(Ticket.TypeUpgrade mTypeUpgradeSelected) {
        if (mTypeUpgradeSelected == Ticket.TypeUpgrade.XD) {
            return "upgrade-xd";
        }
        if (mTypeUpgradeSelected == Ticket.TypeUpgrade.DBOX) {
            return "upgrade-dbox";
        }
        return "";
    }

    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * This and the getters below return fixed endpoint strings with no parameters.
     */
    public static String getValidateUserUrl() {
        return "https://api.theaters.example/vista/country/co/loyalty/login";
    }


    public static String getReservesAndPurchaseUrl() {
        return "https://api.theaters.example/vista/country/co/booking/search";
    }

    public static String getUrlCreateUser() {
        return "https://api.theaters.example/vista/country/co/loyalty/sign-up";
    }

    public static String getUrlRecoverPassword() {
        return "https://api.theaters.example/vista/country/co/loyalty/recovery-password";
    }

    public static String getUrlUpdateUser() {
        return "https://api.theaters.example/vista/country/co/loyalty/update-user";
    }

    public static String getUrlReplaceCard() {
        return "https://api.theaters.example/vista/country/co/loyalty/replace-card";
    }

    public static String getUrlCancelOrders() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTTicketing.svc/order/cancel";
    }

    public static String getUrlCancelReserve() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTBooking.svc/booking/cancel";
    }

    public static String getUrlDoReserve() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTTicketing.svc/order/tickets";
    }

    public static String getUrlSetSeatsSelected() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTTicketing.svc/order/seats";
    }

    public static String getUrlStartExternalPayment() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTTicketing.svc/order/startexternalpayment";
    }

    public static String getUrlReportPayment() {
        return "https://ws.theaters.example/wsVistaWebClient/RESTTicketing.svc/order/payment";
    }

    public static String getUrlEmailReserve() {
        return "https://admin.alerts.example/api/v1/create/booking";
    }

    public static String getConfigurationsUrl() {
        return "https://admin.alerts.example/api/v1/settings";
    }

    public static String getUrlToReportMail() {
        return "https://admin.alerts.example/api/v1/create/purchase";
    }

    public static String getBooking(){
        return "https://api.theaters.example/vista/country/co/booking";
    }

}
