package com.daltelio.cinemark.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.events.Event;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.CitiesAdapter;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.city.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kotlin.Unit;

/**
 * Fetches the city list from the city service, lets the user filter it by typing, and returns the
 * tapped city to the caller. onCreate only starts the fetch. The callback fills mCitiesList, and
 * then initViews builds the list and attaches the text watcher, even when the fetch came back
 * empty. On selection, the city may be saved as the favorite and broadcast on the event bus, and
 * it may be logged to analytics. The activity then finishes with an OK result carrying the city.
 */
public class ChooseCityActivity extends NewBaseActivity implements CitiesAdapter.onClickListener, TextWatcher {

    // Constant required to send list of cities
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";
    /**
     * This flag and the next one are tested only with containsKey in onCitySelected, so only their
     * presence matters, not their values.
     */
    public static final String PARAM_CITY_CHANGE_CITY = "Change_app_city";
    public static final String PARAM_CHOOSE_CITY_FROM_THEATERS = "choose_from_theaters";

    @BindView(R.id.txt_search)
    EditText mTxtSearch;

    @BindView(R.id.recycler_cities)
    RecyclerView mRecyclerView;

    CitiesAdapter mCitiesAdapter;

    private ArrayList<String> mCitiesList;

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCitiesList = new ArrayList<>();
        setToolbarTitle(getString(R.string.title_change_city));
        searchCities();
    }

    private void searchCities(){
        // The loading indicator is dismissed in the callback whether or not cities came back.
        showLoading(getString(R.string.loading));
        CmkCore.getInstance().getCityServices().getCitiesList(setCities -> {
            if (setCities.isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
            } else {
                for (City city: setCities){
                    mCitiesList.add(city.getName());
                }
            }
            dismissLoading();
            // The views are set up only after the fetch, so the adapter starts with the fetched
            // names, and typing before then triggers no filtering.
            initViews();
            return Unit.INSTANCE;
        });
    }

    private void initViews() {
        // Requires intent extras, which are dereferenced without a null check. The search box is
        // prefilled with the caller's city before the watcher is attached at the end of this
        // method, so the initial list is not filtered.
        mTxtSearch.setText(getIntent().getExtras().getString("IS_FROM_LOGIN"));

        // Natural String order is case-sensitive, while filter sorts ignoring case. For example,
        // "bogota" sorts after "Cali" here but before it in a filtered list.
        Collections.sort(mCitiesList);
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.divider);
        itemDecoration.setDrawable(divider);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
        mTxtSearch.addTextChangedListener(this);
    }

    private void sendAnalytics(String city) {
        Bundle bundle = new Bundle();
        bundle.putString("Ciudad", city);
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Seleccionar_Ciudad", bundle);
    }

    @Override
    public void onCitySelected(String city) {
        // The favorite is saved and onCityChanged is posted only when the change-city flag is
        // present and the tap differs from the prefilled city. For example, when opened with
        // "Lima", tapping "Lima" saves nothing, while tapping "Cusco" saves and posts it.
        if (getIntent().getExtras() != null && !city.equals(getIntent().getExtras().getString("IS_FROM_LOGIN")) && getIntent().getExtras().containsKey(PARAM_CITY_CHANGE_CITY)){
            SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav",city);
            CinemarkApplication.getEventBus().post(new Event.onCityChanged(city));
        }
        // Unlike the check above, this line assumes the extras exist.
        if (getIntent().getExtras().containsKey(PARAM_CHOOSE_CITY_FROM_THEATERS)) {
            sendAnalytics(city);
        }
        Intent data = new Intent();
        data.putExtra("IS_FROM_LOGIN", city);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lowercases the query once here, so filter only has to lowercase each city name.
        filter(s.toString().toLowerCase());
    }

    /**
     * Keeps the cities whose lowercase name contains the query; an empty query matches every city,
     * so clearing the box restores the full list.
     */
    private void filter(String text) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (String city : mCitiesList) {
            if (city.toLowerCase().contains(text)) {
                filteredList.add(city);
            }
        }

        // Sorts ignoring case, so "bogota" and "Bogota" sort next to each other.
        Collections.sort(filteredList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });

        mCitiesAdapter.updateList(filteredList);
    }
}
