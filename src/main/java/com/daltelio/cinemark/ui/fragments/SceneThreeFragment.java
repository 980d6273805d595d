/*
 * One page of the welcome tutorial: the shared welcome layout, with this page's text set in its
 * label.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltelio.cinemark.R;

/**
 * The third page of the welcome tutorial.
 */
public class SceneThreeFragment extends Fragment {

    public static SceneThreeFragment newInstance() {
        return new SceneThreeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four tutorial pages inflate this one layout and differ only in the string put into
        // lab_value.
        View view = inflater.inflate(R.layout.fragment_welcome_scene, container, false);
        ((TextView) view.findViewById(R.id.lab_value)).setText(R.string.welcome_scene_three);
        return view;
    }
}
