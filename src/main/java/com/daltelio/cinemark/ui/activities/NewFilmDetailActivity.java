/*
 * Reads the films, theaters and category from the launching intent and builds a two-page pager
 * with schedules at index 0 and synopsis at index 1, then starts the genre lookup. The genre
 * arrives later through two chained asynchronous calls. Until the second call succeeds, neither
 * tab has a genre, and after an empty body or a failure at either step they never get one. Results
 * of screens the schedules tab starts come back through onActivityResult, which passes them to
 * every fragment the manager holds.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.net.responses.GenreIdResponse;
import com.daltelio.cinemark.net.responses.GenreResponse;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.fragments.SchedulesFragment;
import com.daltelio.cinemark.ui.fragments.SynopsisFragment;
import com.daltelio.cinemark.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A film's schedules and synopsis as two tabs. It gets the film's versions in the city
 * (param.list.film.selected), the city's theaters (param.list.cities) and the billboard list it
 * came from (param.categry.name). A film with no sessions (coming soon) gets the schedules tab of
 * a single film, which offers its alerts instead. The film's genre is looked up (its genre id,
 * then the genre's name) and handed to both tabs; the alerts subscribe to it.
 */
public class NewFilmDetailActivity extends NewBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_film_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present and must hold a non-empty film list. The first film supplies
        // the title, the sessions check and the id for the genre lookup.
        Bundle extras = getIntent().getExtras();
        ArrayList<FilmByCity> films = extras.getParcelableArrayList("param.list.film.selected");
        ArrayList<Theater> theaters = extras.getParcelableArrayList("param.list.cities");
        String category = extras.getString("param.categry.name");
        FilmByCity film = films.get(0);
        setToolbarTitle(Util.getTitle(film.getTitle()));

        SynopsisFragment synopsisFragment = findRestored(SynopsisFragment.class, SynopsisFragment.newInstance(film));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.lab_schedules), getString(R.string.lab_synopsis)});
        // A null or empty session list on the first film picks the single-film variant. For
        // example, a coming-soon film with sessions == [] gets newInstance(film, category), so the
        // other versions and the theaters are not passed on.
        SchedulesFragment schedulesFragment = findRestored(SchedulesFragment.class,
                film.getSessions() == null || film.getSessions().isEmpty()
                ? SchedulesFragment.newInstance(film, category)
                : SchedulesFragment.newInstance(films, theaters, category));
        adapter.addFragment(schedulesFragment);
        adapter.addFragment(synopsisFragment);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The trailer stops when its tab is left.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 1 is the synopsis page because it was added second. Selecting page 0
                // pauses its video, but going back to page 1 does not resume it.
                if (position != 1) {
                    synopsisFragment.pauseVideo();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        loadGenre(film.getID(), schedulesFragment, synopsisFragment);
    }

    private void loadGenre(String filmId, SchedulesFragment schedules, SynopsisFragment synopsis) {
        // Only the first entry of the genre-id answer is used, and only the first genre name of
        // the second answer. Failures at either step are dropped without any message.
        mCinemarkApi.getGenreId(Util.getGenreIdByMovie(filmId)).enqueue(new Callback<GenreIdResponse>() {
            @Override
            public void onResponse(Call<GenreIdResponse> call, Response<GenreIdResponse> response) {
                if (response.body() == null || response.body().getValue() == null || response.body().getValue().isEmpty()) {
                    return;
                }
                mCinemarkApi.getMovieGenre(Util.getGenreByMovie(response.body().getValue().get(0).getGenreId()))
                        .enqueue(new Callback<GenreResponse>() {
                            @Override
                            public void onResponse(Call<GenreResponse> call, Response<GenreResponse> response) {
                                if (response.body() != null && response.body().getValue() != null
                                        && !response.body().getValue().isEmpty()) {
                                    // Both tabs are handed the same Bundle instance, with the name
                                    // under the key param.list.film.genre.
                                    Bundle genre = new Bundle();
                                    genre.putString("param.list.film.genre", response.body().getValue().get(0).getName());
                                    schedules.loadGenre(genre);
                                    synopsis.loadGenre(genre);
                                }
                            }

                            @Override
                            public void onFailure(Call<GenreResponse> call, Throwable t) {
                            }
                        });
            }

            @Override
            public void onFailure(Call<GenreIdResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The schedules tab opens login and purchase through IntentHelper; it checks the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds receives the result, not only the visible page, so the
        // schedules tab gets it even if the user has swiped to the synopsis.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
