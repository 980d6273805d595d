/*
 * Common base for screens: on attach it fills its injected fields from the application's Dagger
 * component, and it keeps resumed and attached flags that decide how dialogs are committed or
 * dismissed. It owns a non-cancelable progress dialog created in onCreate and dismissed in
 * onDestroy, so showLoading must not run before onCreate. Helpers build Firebase Analytics
 * bundles, draw a selected session's formats into a LinearLayout as icons and text, and fetch the
 * favourite city's films, passing a usable result to a caller callback or showing a generic
 * warning dialog.
 */
package com.daltelio.cinemark.ui.fragments.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.nottifica.subscriptions.SubscribeGroup;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;

public class BaseFragment extends Fragment {

    private boolean fragmentIsVisible;
    private boolean fragmentIsAttached;
    protected String TAG_NAME;
    public void setTAG_NAME(String TAG_NAME) {
        this.TAG_NAME = TAG_NAME;
    }

    public String getTAG_NAME() {
        return TAG_NAME;
    }

    /**
     * These five fields are set by the injection call in onAttach, so use them only after the
     * fragment is attached.
     */
    @Inject
    protected LoginHelper mLoginHelper;
    @Inject
    protected CinemarkApi mCinemarkApi;
    @Inject
    protected FirebaseAnalytics mAnalytics;
    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected NetworkModule networkModule;
    /**
     * Shared by showLoading and dismissLoading; a new instance is created on each onCreate.
     */
    ProgressDialog pd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs inside super-first onAttach, so subclasses that call super.onAttach first
        // can use the injected fields in their own onAttach.
        CinemarkApplication.getComponent().inject(this);
        fragmentIsAttached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is available here because onCreate follows onAttach; with
        // setCancelable(false) the back key does not close it, so each showLoading needs a
        // matching dismissLoading.
        pd = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        pd.setCancelable(false);
    }

    /**
     * Logs the bundle unchanged, unlike sendAnalytics, which adds a Tipo key first.
     */
    protected void sendEventAnalytics(Bundle bundle, String eventName) {
        mAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Mutates the caller's bundle by adding Tipo = press_clicked before logging.
     */
    protected void sendAnalytics(Bundle bundle, String eventName) {
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Builds the Seleccionar_horario event from the film, the chosen session and the caller's
     * labels; Sección is left out when typeAnalytical is null, while the other strings are put
     * even if null.
     */
    protected void createAnalyticsSessions(FilmByCity filmByCity, Session session,
                             String theater, String typeAnalytical, String flow) {
        Bundle bundle = new Bundle();
        bundle.putString("Pelicula", filmByCity.getCorporateFilmId());
        if (typeAnalytical != null) {
            bundle.putString("Sección", typeAnalytical);
        }
        bundle.putString("Nombre_Pelicula", filmByCity.getTitle());
        bundle.putString("Flujo_Navegación", flow);
        bundle.putString("Teatro", theater);

        // Joins attribute short names with commas and no trailing separator: attributes XD and 3D
        // give "XD,3D", and a session with no attributes gives an empty string.
        StringBuilder attributesBuilder = new StringBuilder();
        String attributeSeparator = "";
        for (Attribute attribute : session.getAttributes()) {
            attributesBuilder.append(attributeSeparator);
            attributesBuilder.append(attribute.getShortName());
            attributeSeparator = ",";
        }
        bundle.putString("Formatos_Horario", attributesBuilder.toString());
        bundle.putString("Hora", session.getShowtime());
        sendAnalytics(bundle, "Seleccionar_horario");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared once paused, so the dialog helpers move to the state-loss-tolerant calls.
        fragmentIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentIsVisible = true;
    }

    /**
     * Shows only while an activity is attached; the message replaces any earlier one on the same
     * dialog.
     */
    public void showLoading(String msg) {
        if (getActivity() != null) {
            pd.setMessage(msg);
            pd.show();
        }
    }

    /**
     * The null check makes this harmless before onCreate or when nothing is showing.
     */
    public void dismissLoading() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentIsAttached = false;
    }

    /**
     * Sets the given fragment as the dialog's target with request code 0, then shows it through
     * the untagged showDialogOnTop.
     */
    public void showNoInternetDialog(Fragment target) {
        DialogFragment dialogFragment = NoInternetConnection.newInstance(true);
        dialogFragment.setTargetFragment(target, 0);
        showDialogOnTop(dialogFragment);
    }

    /**
     * A dialog that is already added has its own window shown again. Otherwise it is added without a
     * tag. Nothing happens without a fragment manager. A new dialog is also not committed when
     * this fragment is neither resumed nor attached.
     */
    protected final void showDialogOnTop(DialogFragment dialogFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            if (dialogFragment.isAdded()) {
                if (dialogFragment.getDialog() != null) {
                    dialogFragment.getDialog().show();
                }
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialogFragment, null);


                if (fragmentIsVisible) {
                    fragmentTransaction.commitAllowingStateLoss();
                } else if (fragmentIsAttached) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Replaces any fragment already under tag: it is cast to DialogFragment and dismissed, so a
     * non-dialog under that tag makes the cast throw. The new dialog is then added under the same
     * tag, with plain commit while resumed.
     */
    protected final void showDialogOnTop(DialogFragment dialogFragment, String tag) {
        Fragment dialogOld = getFragmentManager().findFragmentByTag(tag);
        if (dialogOld != null) {
            DialogFragment df = (DialogFragment) dialogOld;
            if (fragmentIsVisible) {
                df.dismiss();
            } else {
                df.dismissAllowingStateLoss();
            }
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, tag);

        if (fragmentIsVisible) {
            fragmentTransaction.commit();
        } else if (fragmentIsAttached) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Exact, case-sensitive match on short names; true on the first hit, false for an empty list.
     */
    private boolean containsFormat(ArrayList<Attribute> attributes, String def) {
        for (Attribute attribute : attributes) {
            if (attribute.getShortName().equals(def)) return true;
        }
        return false;
    }

    /**
     * Adds a gray small-text label, with text from Util.getSessionDescription, for each attribute
     * whose short name is not XD, 3D, DBOX, PRE, BIS or 2D.
     */
    private void otherFormats(int count, FilmByCity filmByCity, LinearLayout layout) {
        for (Attribute attribute : filmByCity.getSessionSeleceted().getAttributes()) {
            if (!attribute.getShortName().equals("XD") &&
                    !attribute.getShortName().equals("3D") &&
                    !attribute.getShortName().equals("DBOX") &&
                    !attribute.getShortName().equals("PRE") &&
                    !attribute.getShortName().equals("BIS") &&
                    !attribute.getShortName().equals("2D")) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margins = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                params.setMargins(margins, 0, margins, 0);
                textView.setLayoutParams(params);
                textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources().getDimension(R.dimen.size_small_text));
                textView.setText(Util.getSessionDescription(attribute));
                layout.addView(textView);
            }
        }
    }

    /**
     * Adds a slash icon unless count equals the number of attributes: with 3 attributes and count
     * 2 the slash is added, with count 3 it is not.
     */
    private void addSeparator(int count, LinearLayout layout, FilmByCity filmByCity) {
        if (count != filmByCity.getSessionSeleceted().getAttributes().size()) {
            addImageView(R.drawable.ic_slash_small, layout);
        }
    }

    /**
     * Draws icons in the fixed order XD, 3D, 2D whatever the attribute order, then labels for the
     * other formats, appending to the layout without clearing it. Example: attributes 2D, XD and
     * DBOX give the XD icon, then the 2D icon, and nothing for DBOX.
     */
    public void loadFormats(FilmByCity filmByCity, LinearLayout layout) {
        int count = 0;
        if (containsFormat(filmByCity.getSessionSeleceted().getAttributes(), "XD")) {
            count++;
            addImageView(R.drawable.ic_xd_small, layout);
        }
        if (containsFormat(filmByCity.getSessionSeleceted().getAttributes(), "3D")) {
            count++;
            addImageView(R.drawable.ic_real3d_small, layout);
        }
        if (containsFormat(filmByCity.getSessionSeleceted().getAttributes(), "2D")) {
            count++;
            addImageView(R.drawable.ic_2d_small, layout);
        }
        otherFormats(count, filmByCity, layout);
    }

    /**
     * Loads the drawable through Picasso with memory and network caching off, so each icon is
     * loaded fresh; its margins match the text labels in otherFormats.
     */
    private void addImageView(int drawable, LinearLayout layout) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margins = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
        linearParams.setMargins(margins, 0, margins, 0);
        imageView.setLayoutParams(linearParams);
        Picasso.get().load(drawable).memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
        layout.addView(imageView);
    }

    /**
     * Plain dismiss only while resumed; otherwise state loss is allowed, so dismissing after the
     * state may have been saved does not throw.
     */
    protected final void dismissDialogOnTop(DialogFragment dialogFragment) {
        if (fragmentIsVisible) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Currency is fixed to COP; value and tax are narrowed from double to float, so amounts keep
     * only about seven significant digits.
     */
    public void putAnalyticsPurchaseConcessions(String coupon, double value, double tax, String transactionId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.COUPON, coupon);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "COP");
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, (float)value);
        bundle.putFloat("tax", (float)tax);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        sendEventAnalytics(bundle, "ecommerce_purchase_concessions");
    }

    /**
     * Each call returns a new SubscribeGroup built on the injected API instance.
     */
    protected SubscribeGroup getNewSubscribeGroup() {
        return new SubscribeGroup(mCinemarkApi);
    }

    @Override
    public void onDestroy() {
        // Hides the progress dialog before super.onDestroy so its window does not outlive the
        // fragment.
        dismissLoading();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Receives the mapped film list produced by loadFilms.
     */
    public interface LoadCurrentFilms {
        void loadFilms(ArrayList<FilmByCity> listFilms);
    }

    /**
     * Reads the favourite city from app settings and requests its movies; the lambda returns Unit
     * because the callback is a Kotlin function type. A null response or an empty value list shows
     * the generic warning, and only while the fragment is still added, since getString and the
     * fragment manager need that; otherwise mapping continues in checkResponseMovies.
     */
    public void loadFilms(LoadCurrentFilms loadCurrentFilms) {
        String city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        CmkCore.getInstance().getCityServices().getMovies(Util.getTimeStampTheaterAndSessions(),
                city, Util.getIsActiveSendConnectApiToken(), filmByCityResponse -> {
                    if (filmByCityResponse != null && !filmByCityResponse.getValue().isEmpty()) {
                        checkResponseMovies(filmByCityResponse, loadCurrentFilms);
                    } else if (isAdded()) {
                        showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                    }
            return Unit.INSTANCE;
        });
    }

    /**
     * Maps the response to films; an empty list shows the warning when added, and otherwise the
     * list is handed to the caller's callback.
     */
    private void checkResponseMovies(FilmByCityResponse filmByCityResponse, LoadCurrentFilms loadCurrentFilms) {
        CityMapper.mapperTheaterAndSessions(filmByCityResponse, listFilms -> {
            if (listFilms != null && listFilms.isEmpty()) {
                if (isAdded()) {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                }
            } else {
                loadCurrentFilms.loadFilms(listFilms);
            }
            return Unit.INSTANCE;
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
