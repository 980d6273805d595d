/*
 * Shows a list of cities and returns the tapped one to the caller as an extra with RESULT_OK, then
 * closes.
 */
package com.daltelio.cinemark.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.City;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CitySelectionActivity extends NewBaseActivity implements AdapterView.OnItemClickListener {

    public static final int RESULT_CODE_CITY = 301;
    public static final String EXTRA_BUNDLE_CITY = "bundle_city";

    private ArrayAdapter<City> mAdapterCities;
    private List<City> cities;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_city_selection;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts empty and is filled by loadCities; ArrayAdapter shows each row with
        // the item's toString.
        mAdapterCities = new ArrayAdapter<>(this, R.layout.item_list_string);

        ListView mListCities = (ListView) findViewById(R.id.list_cities);
        mListCities.setAdapter(mAdapterCities);
        mListCities.setOnItemClickListener(this);

        loadCities();
    }

    /**
     * The list holds the same City object eight times, so all eight rows show "Bogotá" and any tap
     * returns that object with id "1".
     */
    private void loadCities() {

        cities = new ArrayList<>();

        City city = new City();
        city.id = "1";
        city.name = "Bogotá";
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);


        mAdapterCities.addAll(cities);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Gets the item from the adapter at the tapped position.
        City mCity = (City) adapterView.getItemAtPosition(position);

        Intent intent = new Intent();
        // Passing a City to putExtra needs it to fit one of Intent's Parcelable or Serializable
        // overloads.
        intent.putExtra(EXTRA_BUNDLE_CITY, mCity);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}
