/*
 * Lets the user pick favourite theaters for a city and stores the picks. On creation it shows a
 * blocking progress dialog and asks the city service for cities near the device location. It uses
 * the first city's theaters to choose a default city name, then lists the theaters of that city.
 * Choosing another city goes through a chooser activity whose result filters the list again.
 * Continue saves the city, the selected theater ids and the loyalty codes, then either returns
 * "city,theater" to the caller or opens login. An empty result or a host lookup failure shows a
 * no-internet dialog whose retry runs the fetch again up to three times.
 */
package com.daltelio.cinemark.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.net.responses.VistaCinemasResponse;
import com.daltelio.cinemark.nottifica.subscriptions.SubscribeGroup;
import com.daltelio.cinemark.nottifica.subscriptions.domain.TheaterSubscriptions;
import com.daltelio.cinemark.ui.adapters.TheatersAdapter;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.views.TextViewLight;
import com.daltelio.cinemark.util.GPSTracker;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.city.City;
import com.garnolix.ckc.domain.responses.city.LocationCity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseFavTheaterActivity extends AppCompatActivity implements NoInternetConnection.noInternetConnection, Callback<VistaCinemasResponse> {

    /**
     * Theaters of the first city returned by the city service, or the body of onResponse;
     * getNearestCity reads its first entry, so it must be non-empty there.
     */
    ArrayList<Theater> mTheaterList = new ArrayList<>();

    /**
     * Every city from the last service call, kept for the chooser's name list and for filtering
     * theaters by city name.
     */
    List<City> mCities = new ArrayList<>();

    TheatersAdapter mTheathersAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    @Inject
    protected FirebaseAnalytics mAnalytics;

    /**
     * City currently shown; stays empty until getNearestCity or a chooser result sets it.
     */
    String mCityName = "";

    /**
     * Set in onCreate and cleared in onDestroy; showDialogOnTop reads it together with
     * activityIsVisible.
     */
    private boolean activityIsCreated;
    private boolean activityIsVisible;

    private GPSTracker mLocation;

    private static final int REQUEST_CODE_CITY = 1;

    public static final String PARAM_FROM_LOGIN = "CITY_SELECTED";
    /**
     * Its value "IS_FROM_LOGIN" is both the key onCityClick sends the current city under and the
     * key onActivityResult reads the chosen city from.
     */
    public static final String PARAM_CITY_SELECTED = "IS_FROM_LOGIN";
    public static final String PARAM_USER_WITH_SESSION = "user.with.session";
    /**
     * Its presence in the start extras makes continue return a result instead of opening login,
     * and it is also the result's extra key.
     */
    public static final String PARAM_FROM_UPDATE_dATA = "UPDATE_DATA";

    @BindView(R.id.lab_city_selected)
    TextViewLight mLabCitySelected;

    @Inject
    CinemarkApi mCinemarkApi;

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityIsCreated = true;
        mLocation = new GPSTracker(ChooseFavTheaterActivity.this);

        setContentView(R.layout.activity_choose_favtheater);
        // Views must be bound before initViews touches the recycler and before any label text is
        // set.
        ButterKnife.bind(ChooseFavTheaterActivity.this);

        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Obteniendo teatros");
        progressDialog.setCancelable(false);
        showLoading();

        // Injection has to happen before onContinueClick uses mCinemarkApi and before
        // sendAnalytics uses mAnalytics.
        CinemarkApplication.getComponent().injectFav(ChooseFavTheaterActivity.this);
        initViews();
        // Runs after mLocation is built, because the request is made with its coordinates.
        getTheatersList();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; when the first permission is granted the location is
        // read again and the current theater list is processed again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocation.getLocation();
                proceslistOnResponse();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityIsCreated = false;
        // The dialog is cancelled only if it is still showing, and the location tracker is
        // dismissed along with the activity.
        if (progressDialog.isShowing())
            progressDialog.cancel();

        mLocation.dismiss();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        // Puts one fixed string entry into the state bundle before the superclass saves its own
        // state.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    private void showNoInternetDialog() {
        showDialogOnTop(NoInternetConnection.newInstance(false));
    }


    @Override
    protected void onResume() {
        super.onResume();
        activityIsVisible = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisible = false;

    }

    /**
     * Displays an {@link DialogFragment} on top of all others. When the activity is visible
     * the transaction is committed normally; when it is only created the commit allows
     * state loss. Otherwise the request is ignored.
     */
    protected final void showDialogOnTop(DialogFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(fragment, null);
        // If we are visible we can perform fragment operations with the state saving
        // If we are not visible then we have to use the unsafe method below
        if (activityIsVisible) {
            ft.commit();
        } else if (activityIsCreated) {
            ft.commitAllowingStateLoss();
        }
    }

    // Evitar un loop infinito del reintento
    private int retryCount = 0;

    @Override
    public void onRetryConnection() {
        // With retryCount at 0, 1 and 2 the fetch runs again; the fourth retry finishes the
        // activity. onResponse sets the count back to 0.
        if (retryCount < 3) {
            retryCount = retryCount + 1;
            getTheatersList();
        } else {
            finish();
        }
    }


    public void showLoading() {
        progressDialog.show();
    }

    public void dismissLoading() {
        progressDialog.dismiss();
    }


    protected void sendAnalytics(String label, String type, String key, String value) {
        Bundle bundle = new Bundle();
        // "Tipo" is always sent; the extra key/value pair is added only when key is non-null, so
        // onCityClick logs only the type.
        bundle.putString("Tipo", type);
        if (key != null)
            bundle.putString(key, value);
        mAnalytics.logEvent(label, bundle);
    }


    @OnClick(R.id.btn_continue)
    void onContinueClick() {
        SharedPreferencesHelperAppSettings.saveString(
                "com.android.android.city_fav", mCityName);
        StringBuilder favs = new StringBuilder();
        StringBuilder codeloyalty = new StringBuilder();
        String separator = "";
        String theaterName = "";
        // Joins the ids and loyalty codes of the selected theaters with commas, and theaterName
        // keeps the last selected name. For example, selected ids 12 and 34 give "12,34", and
        // theaterName is the name of theater 34.
        for (Theater item : mTheathersAdapter.getmListTheaters()) {
            if (item.isSelect()) {
                theaterName = item.getName();
                favs.append(separator).append(item.getId());
                codeloyalty.append(separator).append(item.getLoyaltyCode());
                separator = ",";
            }
        }
        if (favs.length() > 0) {
            // Suscribete al teatro seleccionado
            TheaterSubscriptions theaterSubscriptions = new TheaterSubscriptions(theaterName);
            SubscribeGroup request = new SubscribeGroup(mCinemarkApi);
            request.subscribeToAGroup(theaterSubscriptions, (success, error) -> {
                return Unit.INSTANCE;
            });

            sendAnalytics("Seleccionar_Teatros_Favoritos", "press_clicked",
                    "Teatros", favs.toString());

            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", favs.toString());
            SharedPreferencesHelperAppSettings.saveString("com.android.android.loyalty", codeloyalty.toString());
            // Any start extras that lack PARAM_FROM_UPDATE_dATA still lead to login, just as
            // having no extras at all does.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(PARAM_FROM_UPDATE_dATA)) {
                    //Regresa los datos por unico proposito callback
                    sendResult(theaterName);
                } else {
                    navigationLogin();
                }
            } else {
                navigationLogin();
            }

        } else {
            // If nothing is selected, nothing is saved and the user stays on this screen.
            Toast.makeText(this, getString(R.string.lab_choose_theaterfav), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Starts the login screen with flags for the splash sign-up flow. This activity is not
     * finished, so it stays on the back stack.
     */
    private void navigationLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.cinemark.signup.from_splash", true);
        bundle.putString("com.cinemark.signup.method", getString(R.string.splash_flow));
        bundle.putBoolean("showPayMembership", true);
        IntentHelper.goToNewLogin(ChooseFavTheaterActivity.this, bundle);
    }

    private void sendResult(String theaterName) {
        Intent data = new Intent();
        // Joins the city and theater with a comma, so "Cali" and theater "Centro" give
        // "Cali,Centro".
        data.putExtra(PARAM_FROM_UPDATE_dATA, String.format("%s%s%s", mCityName, ",", theaterName));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.lab_city_selected)
    void onCityClick() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ChooseCityActivity_CitiesList", getCities());
        bundle.putString("IS_FROM_LOGIN", mCityName);
        sendAnalytics("Seleccionar_Ciudad", "press_clicked", null, null);
        IntentHelper.goToChooseCity(ChooseFavTheaterActivity.this, bundle, REQUEST_CODE_CITY);
    }

    private ArrayList<String> getCities() {
        ArrayList<String> cities = new ArrayList<>();
        for (City city : mCities) {
            cities.add(city.getName());
        }
        return cities;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CITY) {
                // Requires data and its extras on RESULT_OK; the new city refilters the list
                // through bindRecyclerView.
                mCityName = data.getExtras().getString(ChooseFavTheaterActivity.PARAM_CITY_SELECTED);
                mLabCitySelected.setText(mCityName);
                bindRecyclerView();
            } else if (requestCode == 101) {
                mLocation.getLocationNow();
                if (mTheaterList != null)
                    proceslistOnResponse();
            }
        }
    }

    private void initViews() {
        // Any start extras at all select the update limit on favourites; with no extras the start
        // limit is used.
        if (getIntent().getExtras() != null) {
            mTheathersAdapter = new TheatersAdapter(this, TheatersAdapter.maxFavTheatersOnUpdate);
        } else {
            mTheathersAdapter = new TheatersAdapter(this, TheatersAdapter.maxFavTheatersOnStart);
        }
        mRecyclerTheaters.setAdapter(mTheathersAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerTheaters.setLayoutManager(mLayoutManager);
        mRecyclerTheaters.setItemAnimator(new DefaultItemAnimator());
        // Stores "Bogota" as the favourite city before any choice is made; onContinueClick
        // overwrites it with mCityName.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", "Bogota");
    }


    private void getTheatersList() {
        LocationCity locationCity = null;
        // locationCity stays null only when the tracker is null; otherwise the tracker's current
        // coordinates are passed, whatever they are.
        if (mLocation != null)
            locationCity = new LocationCity(mLocation.getLatitude(), mLocation.getLongitude());
        CmkCore.getInstance().getCityServices().getCitiesList(locationCity, cities -> {
            mCities = cities;
            // With an empty city list, mTheaterList keeps its earlier contents, so the first load
            // falls through to the no-internet dialog.
            if (!cities.isEmpty()) {
                mTheaterList = (ArrayList<Theater>) CityMapper.mapperTheaters(mCities.get(0).getTheaters());
            }
            if (!mTheaterList.isEmpty()) {
                proceslistOnResponse();
            } else {
                dismissLoading();
                showNoInternetDialog();
            }
            return Unit.INSTANCE;
        });
    }

    private void bindRecyclerView() {
        mTheathersAdapter.update(getTheatersByCity(mCityName));

    }

    /**
     * Matches city names without regard to case and maps the theaters of the first match. An
     * unknown name gives an empty list, which empties the adapter.
     */
    private ArrayList<Theater> getTheatersByCity(String cityName) {
        for (City city : mCities) {
            if (city.getName().toLowerCase().equals(cityName.toLowerCase())) {
                return new ArrayList<>(CityMapper.mapperTheaters(city.getTheaters()));
            }
        }
        return new ArrayList<>();
    }

    private void getNearestCity() {
        // With no current location the city falls back to "Bogota"; otherwise it is the city name
        // of the first theater, which the caller guarantees exists.
        if (mLocation.getCurrentLocation() == null) {
            // locaciones cuando no tiene permisos
            mCityName = "Bogota";
        } else {
            // se permite acceder a la ubicacion, se realiza busqueda por defecto
            mCityName = mTheaterList.get(0).getCityname();
        }
        mLabCitySelected.setText(mCityName);

    }

    /**
     * On an empty list it fetches again, and the loading dialog is dismissed right away even
     * though that fetch is still running.
     */
    private void proceslistOnResponse() {
        if (!mTheaterList.isEmpty()) {
            getNearestCity();
            bindRecyclerView();

        } else {
            getTheatersList();
        }
        dismissLoading();
    }

    @Override
    public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
        retryCount = 0;
        dismissLoading();
        // Only a successful response with a non-null value replaces the list; any other response
        // only clears the loading dialog.
        if (response.isSuccessful() && response.body().getValue() != null) {
            mTheaterList = response.body().getValue();
            proceslistOnResponse();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so the back key does not close this screen.
        System.out.println();
    }

    @Override
    public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
        String msg = t.getMessage();
        // Only a failure whose message contains the host lookup text offers a retry; any other
        // failure, or a null message, closes the activity.
        if (msg != null && msg.contains("No address associated with hostname")) {
            showNoInternetDialog();
        } else {
            finish();
        }
    }
}
