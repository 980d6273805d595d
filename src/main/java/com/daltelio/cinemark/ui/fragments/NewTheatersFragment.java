/*
 * Shows the theaters of the saved favorite city in a list, marks those whose ids appear in the
 * saved favorite-theater preference, and opens a theater's detail screen on tap. Theaters come
 * from newInstance, or from the host HomeActivity through notifyChangesCity. Each time the data
 * changes, initViews re-reads the city preference, builds a new FavTheatersAdapter and fills it
 * from getTheaterFromCity. The fragment is on the application event bus from onCreate to
 * onDestroy: a city change shows a loading message, and a films response stores the new film list,
 * rebuilds the list and dismisses that message.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.events.Event;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.adapters.FavTheatersAdapter;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class NewTheatersFragment extends BaseFragment implements FavTheatersAdapter.onTheaterClick {
    private FavTheatersAdapter mAdapter;
    ArrayList<FilmByCity> mFilmList = new ArrayList<>();

    /**
     * Holds theaters of every city; getTheaterFromCity filters them down to the favorite city, and
     * getCities derives the city choices from them.
     */
    ArrayList<Theater> mTheaters = new ArrayList<>();

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;

    /**
     * Favorite city after Util.unaccent. It is refreshed on every initViews call and used as the
     * filter key in getTheaterFromCity.
     */
    String cityFav;

    public static final String SCREEN_NAME = "Theaters";

    public NewTheatersFragment() {
    }

    /**
     * Hands both lists over by reference through fields, not through arguments, so the fragment
     * works on the caller's own list objects.
     */
    public static NewTheatersFragment newInstance(ArrayList<Theater> theaters, ArrayList<FilmByCity> list) {
        NewTheatersFragment fragment = new NewTheatersFragment();
        fragment.mFilmList = list;
        fragment.mTheaters = theaters;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_theatersbycity, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the fragment keeps getting bus events until
        // it is destroyed, even after its view is gone.
        CinemarkApplication.getEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Must run after view binding, since it writes to mLabTheater and mRecyclerTheaters. Each call
     * drops the previous adapter and builds a new one from the current data.
     */
    private void initViews() {
        cityFav = Util.unaccent(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"));
        mAdapter = new FavTheatersAdapter(getContext(), this, getNewSubscribeGroup());
        mLabTheater.setText(cityFav);
        mRecyclerTheaters.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
        mAdapter.update(getTheaterFromCity());
    }

    private ArrayList<Theater> getTheaterFromCity() {
        ArrayList<Theater> theaterArrayList = new ArrayList<>();
        // A missing preference becomes an empty string, so split never runs on null.
        String theaterSaved = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") : "";
        // Ids are compared exactly after splitting on commas. A saved value of "12,34" marks the
        // theaters with id "12" or "34", while "12, 34" gives " 34" and leaves theater 34
        // unmarked.
        String[] theaters = theaterSaved.split(",");
        if (mTheaters != null) {
            for (Theater theater : mTheaters) {
                // cityFav is unaccented, and so is the theater city name before it is matched.
                if (Util.unaccent(theater.getCityname()).equals(cityFav)) {
                    if (theaters.length > 0) {
                        for (String theaterDb : theaters){
                            if (theaterDb.equals(theater.getId())){
                                // Only sets the flag and never clears it; the first matching saved
                                // id ends the search for this theater.
                                theater.setSelect(true);
                                break;
                            }
                        }
                    }
                    // Every theater of the favorite city is kept, whether it is selected or not.
                    theaterArrayList.add(theater);
                }
            }
        }
        return theaterArrayList;
    }

    /**
     * Collects distinct city names in first-seen order, compared exactly as stored, so theaters in
     * A, B, A give [A, B].
     */
    private ArrayList<String> getCities() {
        ArrayList<String> cities = new ArrayList<>();
        for (Theater theater : mTheaters) {
            if (!cities.contains(theater.getCityname())) {
                cities.add(theater.getCityname());
            }
        }
        return cities;
    }

    @OnClick(R.id.lab_theater)
    void onTheaterClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Change_app_city", true);
        bundle.putBoolean("choose_from_theaters", true);
        bundle.putStringArrayList("ChooseCityActivity_CitiesList", getCities());
        // The current favorite city is sent under the key IS_FROM_LOGIN, passed through
        // Util.unaccent the same way as cityFav.
        bundle.putString("IS_FROM_LOGIN", Util.unaccent(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")));
        IntentHelper.goToChooseCity(getActivity(), bundle,0);
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged mCityChanged) {
        // Bus events can arrive after the fragment is detached, and getString needs an attached
        // context, so such events are ignored.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The loading message stays up until onFilmsResponse calls dismissLoading.
        showLoading(getString(R.string.lab_loading_theaters));
    }

    /**
     * Logs a Seleccionar_Teatro event through the base fragment's mAnalytics, carrying the theater
     * id and a fixed press type.
     */
    private void sendAnalytics(String teatro) {
        Bundle bundle = new Bundle();
        bundle.putString("Teatro", teatro);
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Seleccionar_Teatro", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CinemarkApplication.getEventBus().register(this);
    }

    @Subscribe
    public void onFilmsResponse(Event.onFilmsResponse event) {
        // initViews then rebuilds the theater list from mTheaters and the preferences, and the
        // loading message opened by onCityChanged is closed.
        mFilmList = event.mlist;
        initViews();
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears and refills mTheaters in place, which also changes the list passed to newInstance.
     * The host activity must be a HomeActivity or the cast throws ClassCastException.
     */
    public void notifyChangesCity() {
        mTheaters.clear();
        HomeActivity activity = ((HomeActivity) getActivity());
        mTheaters.addAll(activity.getmTheaterList());
        initViews();
    }

    @Override
    public void theaterSelected(Theater theater) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.android.theater.selected", theater);
        IntentHelper.goToTheaterDetail(getActivity(), bundle);
        sendAnalytics(theater.getId());
    }
}
