/*
 * A tutorial page that fills the shared welcome layout with the text of welcome_scene_two. That
 * text is read as HTML, so its markup shapes how it looks.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.Util;

/**
 * The second page of the welcome tutorial: the member's benefits, with the values in bold.
 */
public class SceneTwoFragment extends Fragment {

    @BindView(R.id.lab_value)
    TextView mLabMessageValues;

    public static SceneTwoFragment newInstance() {
        return new SceneTwoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_scene, container, false);
        // The bind must come before the label is used. Otherwise mLabMessageValues would still be
        // null.
        ButterKnife.bind(this, view);
        // getString returns the resource with its markup, and fromHtml turns tags such as bold
        // into styled text.
        mLabMessageValues.setText(Util.fromHtml(getString(R.string.welcome_scene_two)));
        return view;
    }
}
