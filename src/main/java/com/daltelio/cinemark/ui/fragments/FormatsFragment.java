/*
 * Lists the distinct session formats of the films held by the hosting HomeActivity and opens a
 * detail screen for the format that is tapped. On view creation it reads the activity's film list,
 * collects each attribute short name once and gives the list to a FormatsAdapter. On the
 * application event bus, a city change shows a loading message, and a movies response reloads
 * theaters and films from the activity and refreshes the adapter. The fragment registers on the
 * bus in onCreate and unregisters in onDestroy.
 */
package com.daltelio.cinemark.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.events.Event;
import com.daltelio.cinemark.ui.activities.FormatDetailActivity;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.adapters.FormatsAdapter;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FormatsFragment extends BaseFragment implements FormatsAdapter.OnItemClickListener {

    public static final String SCREEN_NAME = "Formatos";

    ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    @BindView(R.id.recyclerview_promotions)
    RecyclerView mRecyclerItems;


    FormatsAdapter mFormatsAdapter;

    private ArrayList<Theater> theaters;
    /**
     * The same list is reused on every refresh: listFormatsAvailable clears it in place, and the
     * adapter is handed this one instance each time.
     */
    private ArrayList<String> formats = new ArrayList<>();
    private Unbinder mUnbinder;

    /**
     * theaters is kept in a field, and in the arguments so it survives recreation, and is
     * passed on to the detail screen; onMoviesRespone
     * replaces it.
     */
    public static FormatsFragment newInstance(ArrayList<Theater> theaters) {
        FormatsFragment formatsFragment = new FormatsFragment();
        formatsFragment.theaters = theaters;
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.cinemark.theater_list", theaters);
        formatsFragment.setArguments(args);
        return formatsFragment;
    }

    private void openFormatDetail(String format) {
        if (format.equals("DBOX")) {
            // Tapping DBOX also vibrates the device for 1000 milliseconds, one second, before the
            // detail screen opens.
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }
        Bundle bundle = new Bundle();
        // The detail screen receives the current theater list and the chosen format, using the
        // same theater key as the fragment arguments.
        bundle.putParcelableArrayList("com.cinemark.theater_list", theaters);
        bundle.putString("com.cinemark.film_selected", format);

        Intent intent = new Intent(getContext(), FormatDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Collects the distinct format short names across all sessions
    private void listFormatsAvailable(){
        formats.clear();
        // Example: across all films, session attributes 2D, 3D, 2D yield [2D, 3D], ordered by
        // first appearance.
        for (FilmByCity f_b_c: mFilmList) {
            for (Session session: f_b_c.getSessions()){
                for (Attribute attr: session.getAttributes()){
                    if (!formats.contains(attr.getShortName()))
                        formats.add(attr.getShortName());
                }
            }
        }
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged onCityChanged) {
        // This loading message is dismissed in onMoviesRespone once the new films have been read.
        showLoading(getString(R.string.getting_formats_loading));
    }

    @Subscribe
    public void onMoviesRespone(Event.onMoviesRespone onMoviesRespone) {
        // The event object is not read; theaters and films are pulled from the host, which must be
        // a HomeActivity or this cast throws.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        theaters = homeActivity.getmTheaterList();
        mFilmList = homeActivity.getmFilmList();
        listFormatsAvailable();
        mFormatsAdapter.setItems(formats);
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, the field set in newInstance is empty, so the
        // list is read back from the arguments.
        if (theaters == null && getArguments() != null) {
            theaters = getArguments().getParcelableArrayList("com.cinemark.theater_list");
        }
        // Registered once per instance, matching the single unregister in onDestroy.
        CinemarkApplication.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Formats are computed before the adapter exists, so the first list shows whatever films
        // the activity already holds, possibly none.
        mFilmList = ((HomeActivity) getActivity()).getmFilmList();
        listFormatsAvailable();
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        mFormatsAdapter = new FormatsAdapter(getContext());
        mFormatsAdapter.setItems(formats);
        mFormatsAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mFormatsAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking for null and clearing the field keep unbind from running twice, which would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onFormatClick(String format) {
        openFormatDetail(format);
    }
}
