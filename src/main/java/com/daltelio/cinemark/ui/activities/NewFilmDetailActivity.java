package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.fragments.SchedulesFragment;
import com.daltelio.cinemark.ui.fragments.SynopsisFragment;
import com.daltelio.cinemark.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * A film's schedules and synopsis as two tabs. It gets the film's versions in the city
 * (param.list.film.selected), the city's theaters (param.list.cities) and the billboard list it
 * came from (param.categry.name). A film with no sessions (coming soon) gets the schedules tab of
 * a single film, which offers its alerts instead.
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
        Bundle extras = getIntent().getExtras();
        ArrayList<FilmByCity> films = extras.getParcelableArrayList("param.list.film.selected");
        ArrayList<Theater> theaters = extras.getParcelableArrayList("param.list.cities");
        String category = extras.getString("param.categry.name");
        FilmByCity film = films.get(0);
        setToolbarTitle(Util.getTitle(film.getTitle()));

        SynopsisFragment synopsisFragment = SynopsisFragment.newInstance(film);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.lab_schedules), getString(R.string.lab_synopsis)});
        adapter.addFragment(film.getSessions() == null
                ? SchedulesFragment.newInstance(film, category)
                : SchedulesFragment.newInstance(films, theaters, category));
        adapter.addFragment(synopsisFragment);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The trailer stops when its tab is left.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 1) {
                    synopsisFragment.pauseVideo();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    /**
     * The schedules tab opens login and purchase through IntentHelper; it checks the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
