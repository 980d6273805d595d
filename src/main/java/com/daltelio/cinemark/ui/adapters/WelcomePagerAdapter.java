/*
 * Supplies the four welcome screens to a pager, building a fresh fragment for a position whenever
 * the pager asks for one.
 */
package com.daltelio.cinemark.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daltelio.cinemark.ui.fragments.SceneFourFragment;
import com.daltelio.cinemark.ui.fragments.SceneOneFragment;
import com.daltelio.cinemark.ui.fragments.SceneThreeFragment;
import com.daltelio.cinemark.ui.fragments.SceneTwoFragment;

public class WelcomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the cases in getItem; a count above four would reach the null return.
     */
    private static final int NUM_PAGES = 4;

    public WelcomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return SceneOneFragment.newInstance();
            case 1:
                return SceneTwoFragment.newInstance();
            case 2:
                return SceneThreeFragment.newInstance();
            case 3:
                return SceneFourFragment.newInstance();
        }

        // Reached only for positions outside 0 to 3, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
