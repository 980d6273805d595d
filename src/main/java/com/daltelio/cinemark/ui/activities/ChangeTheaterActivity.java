/*
 * Lists the city names passed in the intent and, when one is tapped, returns it to the caller as
 * an OK result and finishes. onCreate reads the list before initViews builds the adapter, because
 * the adapter is constructed with that list.
 */
package com.daltelio.cinemark.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.CitiesAdapter;

import java.util.ArrayList;

public class ChangeTheaterActivity extends NewBaseActivity implements CitiesAdapter.onClickListener {

    /**
     * Same extra key string as ChooseCityActivity.PARAM_CITIES, so either constant can be used to
     * fill this list.
     */
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";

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
        return R.layout.activity_choose_theater;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list may be null if the caller omitted the extra; it is handed to CitiesAdapter as
        // is.
        mCitiesList = getIntent().getStringArrayListExtra(PARAM_CITIES);
        setToolbarTitle(getString(R.string.title_change_theater));
        initViews();
    }

    private void initViews() {
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable replaces the decoration's default line between city rows.
        Drawable divider = getResources().getDrawable(R.drawable.divider);
        itemDecoration.setDrawable(divider);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
    }

    @Override
    public void onCitySelected(String city) {
        Intent data = new Intent();
        // The city is returned under "IS_FROM_LOGIN", the same key ChooseCityActivity reads to
        // prefill its search box and uses for its own result.
        data.putExtra("IS_FROM_LOGIN", city);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
