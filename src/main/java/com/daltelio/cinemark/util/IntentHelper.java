/*
 * Central place for opening screens and external apps. Each goTo method picks a target activity
 * and, where needed, builds a Bundle under fixed keys, then funnels into launchIntent, a plain
 * startActivity, or launchIntentWithResult, which uses startActivityForResult so the caller gets
 * the outcome in onActivityResult under its request code. A flags value of -1 means the Intent's
 * flags are left untouched. Some helpers also finish the calling activity, before or after the
 * launch, so it leaves the back stack. The class holds no fields, so calls are independent.
 */
package com.daltelio.cinemark.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.ui.activities.AccumulateEightActivity;
import com.daltelio.cinemark.ui.activities.ActivityFormatInformation;
import com.daltelio.cinemark.ui.activities.ActivityPolicyDataManagement;
import com.daltelio.cinemark.ui.activities.AddCreditCardActivity;
import com.daltelio.cinemark.ui.activities.ChangeFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.ChangeTheaterActivity;
import com.daltelio.cinemark.ui.activities.ChooseCityActivity;
import com.daltelio.cinemark.ui.activities.ChooseFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.CitySelectionActivity;
import com.daltelio.cinemark.ui.activities.DetailPromotionActivity;
import com.daltelio.cinemark.ui.activities.FormatsActivity;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.activities.MyCardsActivity;
import com.daltelio.cinemark.ui.activities.NewFilmDetailActivity;
import com.daltelio.cinemark.ui.activities.NewLoginActivity;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.activities.NewSignUpActivity;
import com.daltelio.cinemark.ui.activities.NewTheaterDetailActivity;
import com.daltelio.cinemark.ui.activities.PayConcessionsActivity;
import com.daltelio.cinemark.ui.activities.PaymentDetailActivity;
import com.daltelio.cinemark.ui.activities.TrailerActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.ui.activities.WelcomeActivity;

import io.card.payment.CardIOActivity;

/**
 * Clase que se encarga de iniciar las activities de la app
 */
public class IntentHelper {

    public static void goToPayConcessions(Activity activity, Bundle extras) {
        launchIntent(activity, PayConcessionsActivity.class, -1, extras);
    }

    public static void goToMainActivity(Activity activity) {
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task, closing the
        // activities above it rather than stacking a new home screen; the caller is then finished
        // as well.
        launchIntent(activity, HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.finish();
    }

    public static void goToTermsAndConditions(Activity activity, Bundle extras) {
        launchIntent(activity, ActivityPolicyDataManagement.class, -1, extras);
    }

    public static void goToAccumalatePoint(Activity activity) {
        // Uses the two-argument launchIntent, so the screen opens with neither flags nor extras.
        launchIntent(activity, AccumulateEightActivity.class);
    }

    public static void goToFilmDetails(Activity activity, Bundle extras) {
        launchIntent(activity, NewFilmDetailActivity.class, -1, extras);
    }

    public static void goToFormats(Activity activity, Bundle extras) {
        launchIntent(activity, FormatsActivity.class, -1, extras);
    }

    public static void goToFormatInfo(Activity activity, Bundle extras) {
        launchIntent(activity, ActivityFormatInformation.class, -1, extras);
    }

    public static void goToFavTheaters(Activity activity, Bundle extras) {
        launchIntent(activity, ChangeFavTheaterActivity.class, -1, extras);
    }

    public static void goToNewLogin(Activity activity, Bundle extras) {
        // The caller is finished before the launch, so going back from login does not return to
        // it; this overload gets no result back.
        activity.finish();
        launchIntent(activity, NewLoginActivity.class, -1, extras);
    }

    /**
     * Keeps the caller open and waits for a result, so the login outcome reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void goToNewLogin(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, NewLoginActivity.class, extras, requestCode, -1);
    }

    public static void openCardScanner(Activity activity, int requestCode) {

        // Sets up the card.io scanner with manual entry suppressed, the app theme kept, its logo
        // hidden and no cardholder name asked.
        Bundle extras = new Bundle();
        extras.putBoolean(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        extras.putBoolean(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        extras.putBoolean(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        // A second put under the same key replaces the first, so the scanner ends up not asking
        // for the CVV.
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        extras.putBoolean(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false);
        launchIntentWithResult(activity, CardIOActivity.class, extras, requestCode, -1);

    }


    /**
     * inicia la actividad para ver el trailer
     *
     * @param activity de la activity que invoca
     * @param extras Bundle con los parametros adicionales
     */
    public static void goToTrailerActivity(Activity activity, Bundle extras) {
        launchIntent(activity, TrailerActivity.class, -1, extras);
    }

    public static void goToTheaterDetail(Activity activity, Bundle extras) {
        launchIntent(activity, NewTheaterDetailActivity.class, -1, extras);
    }

    /**
     * Inicia la activity de agregar tarjeta de credito
     *
     * @param activity    de la activity que invoca
     * @param requestCode codigo cuando se espera resultado de la siguiente activity
     */
    public static void goToAddCardActivity(Activity activity, int requestCode) {
        launchIntentWithResult(activity, AddCreditCardActivity.class, requestCode);

    }

    /**
     * The result always arrives with the fixed request code VerifyEmailActivity.REQUEST_CODE, which callers must match in
     * onActivityResult. showPayMembership must not be null, since it is unboxed into the Bundle.
     */
    public static void goToVerifyAccount(Activity activity, MemberActivate memberActivate, Boolean showPayMembership) {
        Bundle extras = new Bundle();
        extras.putBoolean("showPayMembership",showPayMembership);
        // The receiving screen must read these exact keys; MemberActivate goes in as a Parcelable.
        extras.putParcelable("key_member", memberActivate);
        launchIntentWithResult(activity, VerifyEmailActivity.class, extras, VerifyEmailActivity.REQUEST_CODE, -1);
    }


    public static void goToCitySelectionActivity(Activity activity, int requestCode) {
        launchIntentWithResult(activity, CitySelectionActivity.class, requestCode);
    }

    public static void goToSignUp(Activity activity, Bundle extras) {
        launchIntent(activity, NewSignUpActivity.class, -1, extras);
    }

    /**
     * Same target as the overload above, but started for a result under requestCode, so the caller
     * stays open to receive it.
     */
    public static void goToSignUp(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, NewSignUpActivity.class, extras, requestCode, -1);
    }

    public static void goToWelcomeScreen(Activity activity, Bundle extras) {
        launchIntent(activity, WelcomeActivity.class, -1, extras);
        // Unlike goToNewLogin, the caller is finished after the launch rather than before.
        activity.finish();
    }

    public static void goToChooseFavTheaters(Activity activity, Bundle extras) {
        launchIntent(activity, ChooseFavTheaterActivity.class, -1, extras);
    }

    public static void goToChooseFavTheaters(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, ChooseFavTheaterActivity.class, extras, requestCode, -1);
    }

    public static void goToChooseCity(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, ChooseCityActivity.class, extras, requestCode, -1);
    }

    public static void goToUpdateData(Activity activity, int requestCode) {
        launchIntentWithResult(activity, UpdateProfileActivity.class, requestCode);
    }

    public static void gotoChangeTheater(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, ChangeTheaterActivity.class, extras, requestCode, -1);
    }

    public static void goToMyCards(Activity activity, Bundle extras, int requestCode) {
        launchIntentWithResult(activity, MyCardsActivity.class, extras, requestCode, -1);
    }

    public static void goToPromotionDetailActivity(Activity activity, Bundle extras) {
        launchIntent(activity, DetailPromotionActivity.class, -1, extras);
    }

    public static void goToPseDetailActivity(Activity activity, PaymentUrl paymentUrl, int requestCode, Boolean isFromNewPurchaseActivity) {
        Bundle extras = new Bundle();
        // PaymentUrl is stored as Serializable under payment_url, so the receiver must use the
        // same key and type.
        extras.putSerializable("payment_url", paymentUrl);
        // The Boolean is unboxed here, so a null isFromNewPurchaseActivity throws
        // NullPointerException before anything starts.
        extras.putBoolean("isFromNewPurchaseActivity", isFromNewPurchaseActivity);
        launchIntentWithResult(activity, PaymentDetailActivity.class, extras, requestCode, -1);
    }

    public static void goToNewPurchaseActivity(Activity activity, Bundle extras){
        // Goes through the private three-argument launchIntent, which is the four-argument one
        // with flags -1.
        launchIntent(activity, NewPurchaseActivity.class, extras);
    }

    public static void goToPurchaseActivityFromMyReserves(Activity activity, Bundle extras) {
    }

    public static void goToURL(Activity activity, String url){
        // ACTION_VIEW lets the system choose an app that handles the URI; if none is installed,
        // startActivity throws ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    public static void goToLocationSettings(Activity activity) {
        // Opens the system location settings without waiting for a result, so the caller cannot
        // learn from this call whether the user turned location on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }


    /**
     * Lanza la activy sin extras
     *
     * @param activity de la activity que invoca
     */
    public static <T> void launchIntent(Activity activity, Class<T> activityClass) {
        // -1 is the marker for no flags, checked in the four-argument overload.
        launchIntent(activity, activityClass, -1, null);
    }

    /**
     * Passes no extras; any flags value of 0 or more is applied to the new Intent.
     */
    public static <T> void launchIntent(Activity activity, Class<T> activityClass, int flags) {
        launchIntent(activity, activityClass, flags, null);
    }

    /**
     * Lanza la activity con extras
     *
     * @param activity de la activity que invoca
     * @param extras Bundle con los parametros adicionales
     */
    private static <T> void launchIntent(Activity activity, Class<T> activityClass, Bundle extras) {
        launchIntent(activity, activityClass, -1, extras);
    }

    public static <T> void launchIntent(Activity activity, Class<T> activityClass, int flags, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        // Only values of 0 or more reach setFlags, so -1 from the overloads leaves the new Intent
        // with its default flags.
        if (flags >= 0) {
            intent.setFlags(flags);
        }
        // A null Bundle is allowed and simply adds no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // No result comes back from this launch; screens that must report back are started through
        // launchIntentWithResult.
        activity.startActivity(intent);
    }

    /**
     * Lanza la activity sin extras y con resultado
     *
     * @param activity    de la activity que invoca
     * @param requestCode codigo de resultado
     */
    private static <T> void launchIntentWithResult(Activity activity, Class<T> activityClass, int requestCode) {
        // Same as the five-argument version with no extras and flags -1.
        launchIntentWithResult(activity, activityClass, null, requestCode, -1);
    }

    /**
     * Lanza la activity con parametros adicionales y resultado
     *
     * @param activity    de la activity que invoca
     * @param extras Bundle con los parametros adicionales
     * @param requestCode codigo de resultado
     */
    private static <T> void launchIntentWithResult(Activity activity, Class<T> activityClass, Bundle extras, int requestCode, int flags) {
        Intent intent = new Intent(activity, activityClass);
        // Extras are added before flags here and after them in launchIntent; the two steps touch
        // separate parts of the Intent, so the order does not change the result.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Same flag rule as launchIntent: -1 means no flags are set.
        if (flags >= 0) {
            intent.setFlags(flags);
        }
        // The target's result comes back to the caller's onActivityResult with this requestCode;
        // by Android's rules a negative requestCode gets no result, like startActivity.
        activity.startActivityForResult(intent, requestCode);
    }

}
