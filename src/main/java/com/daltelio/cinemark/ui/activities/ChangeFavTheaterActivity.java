/*
 * Shows the theaters saved as favorites in the user's favorite city and opens a theater's detail
 * with its films. onCreate reads the theater list from the intent, stores the unaccented favorite
 * city, and starts an asynchronous movie request for that city. It then immediately fills the list
 * from getTheaterFromCity. The movie callback maps the response into mFilms, or shows a warning
 * dialog when the response is empty. Tapping a theater filters mFilms by cinema id and opens the
 * detail screen only when films matched, so a tap made before films arrive does nothing.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.net.responses.GetFilmsByCityResponse;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.TheatersByCityAdapter;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse;

import java.util.ArrayList;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeFavTheaterActivity extends NewBaseActivity implements TheatersByCityAdapter.onClickListener, Callback<GetFilmsByCityResponse> {

    /**
     * Key of the Parcelable theater list extra; the caller must supply it, because
     * getTheaterFromCity iterates mTheaters and a missing list would fail there.
     */
    public static final String PARAM_LIST_THEATERS = "com.garnolix.android.param.list.theaters";

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    private TheatersByCityAdapter mAdapter;

    ArrayList<Theater> mTheaters;
    /**
     * Starts empty so that filmByTheater finds nothing, instead of failing, until a movie response
     * replaces it.
     */
    ArrayList<FilmByCity> mFilms = new ArrayList<>();

    private String cityFav;

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_favtheater;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mRecyclerTheaters, which initViews dereferences two lines later.
        ButterKnife.bind(this);
        mTheaters = getIntent().getParcelableArrayListExtra(PARAM_LIST_THEATERS);
        // This unaccented name is what getTheaterFromCity compares against each theater's city
        // name, also unaccented.
        cityFav = Util.unaccent(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"));
        setToolbarTitle(getString(R.string.lab_my_theater));
        // The request is asynchronous, so initViews builds the theater list without waiting for
        // films.
        getFilms();
        initViews();
    }

    private void getFilms() {
        String cityNameKey = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        // The lambda returns Unit.INSTANCE because the service takes a Kotlin function type; the
        // same city key read for cityFav is sent here without unaccenting.
        CmkCore.getInstance().getCityServices().getMovies(Util.getTimeStampTheaterAndSessions(), cityNameKey, Util.getIsActiveSendConnectApiToken(), filmByCityResponse -> {
            // An empty response leaves mFilms unchanged and only shows the generic error.
            if (filmByCityResponse.getValue().isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
            } else {
                checkResponseMovies(filmByCityResponse);
            }

            return Unit.INSTANCE;
        });
    }

    private void checkResponseMovies(FilmByCityResponse getFilmsByCityResponse) {
        // The mapper also reports through a callback; mFilms is replaced only when it yields at
        // least one film.
        CityMapper.mapperTheaterAndSessions(getFilmsByCityResponse, filmByCities -> {
            if (filmByCities.isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
            } else {
                mFilms = filmByCities;
            }

            return Unit.INSTANCE;
        });
    }

    private void initViews() {
        mAdapter = new TheatersByCityAdapter(this,this);
        mRecyclerTheaters.setAdapter(mAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerTheaters.setLayoutManager(mLayoutManager);
        mAdapter.update(getTheaterFromCity());
    }

    private ArrayList<Theater> getTheaterFromCity(){
        // A missing preference becomes "" so split always has input. For example, "12,40" gives
        // ["12","40"], while "" gives [""], which matches no theater unless one has an empty id.
        String idTheater = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav"): "";
        String[] idList = idTheater.split(",");
        ArrayList<Theater> filteredList = new ArrayList<>();
        for (Theater theater: mTheaters) {
            // Both city names are compared unaccented, so a stored name and a theater city that
            // differ only in accents still match.
            if (Util.unaccent(theater.getCityname()).equals(cityFav) && idList.length > 0){
                for (String id: idList) {
                    if (id.equals(theater.getId())){
                        // Marks the theater object from the intent list in place, so the adapter
                        // can show it as selected.
                        theater.setSelect(true);
                        filteredList.add(theater);
                        // The break stops at the first matching id, so a theater id listed twice
                        // is still added once.
                        break;
                    }
                }

            }
        }
        return filteredList;
    }

    /**
     * Failures on this Retrofit callback path are ignored, and mFilms keeps its previous contents.
     */
    @Override
    public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
        // A successful body replaces mFilms wholesale; a null body leaves it untouched.
        if (response.body() != null)
            mFilms = response.body().getValue();
    }


    private void openTheaterDetail(Theater theater) {
        ArrayList<FilmByCity> filmByTheater = filmByTheater(theater);
        // With no films for this theater, no screen is opened and the user gets no message.
        if (!filmByTheater.isEmpty()) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelableArrayList("com.android.theater.film_list", filmByTheater);
            mBundle.putParcelable("com.android.theater.selected", theater);
            IntentHelper.goToTheaterDetail(this, mBundle);
        }
    }

    /**
     * Collects the films whose cinema id equals the theater id. For example, with films for
     * cinemas "12", "40" and "12" and theater "12" selected, the first and third films are
     * returned.
     */
    private ArrayList<FilmByCity> filmByTheater(Theater theaterSelect) {
        ArrayList<FilmByCity> filmByCities = new ArrayList<>();
        for (FilmByCity f : mFilms) {
            if (f.getCinemaId().equals(theaterSelect.getId())) {
                // Attaches the theater to the shared FilmByCity objects in mFilms, not to copies.
                f.setTheater(theaterSelect);
                filmByCities.add(f);
            }
        }
        return filmByCities;
    }

    @Override
    public void onTheaterSelected(Theater theater) {
        openTheaterDetail(theater);
    }
}
