/*
 * Reads the selected theater from the intent, shows its name and address, and puts its schedules
 * and prices on a two-page pager. The formats line starts empty and is filled only when the
 * schedules fragment calls loadFormats. As the midnight dialog's listener, it hides the loading
 * indicator once the dialog reports the movies processed. It also forwards the results of screens
 * it started to every fragment it holds.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.dialog.MidnightDialogFragment;
import com.daltelio.cinemark.ui.fragments.PricesTheaterFragment;
import com.daltelio.cinemark.ui.fragments.SchedulesTheaterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * A theater (extra com.android.theater.selected): its address, the formats of its sessions, and
 * two tabs, its schedules and its prices.
 */
public class NewTheaterDetailActivity extends NewBaseActivity implements MidnightDialogFragment.onProcessMovies {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_theater_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must hold the theater; without any extras this line throws.
        Theater theater = getIntent().getExtras().getParcelable("com.android.theater.selected");
        setToolbarTitle(theater.getName());
        ((TextView) findViewById(R.id.lab_address)).setText(theater.getAddress());

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.lab_schedules), getString(R.string.lab_prices)});
        // SchedulesTheaterFragment later reports the formats through loadFormats, which joins them
        // with two spaces. For example, ["2D", "3D"] shows as "2D  3D", and an empty list clears
        // the text.
        adapter.addFragment(SchedulesTheaterFragment.newInstance(theater));
        // The prices tab gets only the theater's price list, not the theater itself.
        adapter.addFragment(PricesTheaterFragment.newInstance(theater.getPrices()));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    /**
     * Shows the formats of the theater's sessions, as SchedulesTheaterFragment found them.
     */
    public void loadFormats(ArrayList<String> shortNames) {
        ((TextView) findViewById(R.id.lab_formats)).setText(TextUtils.join("  ", shortNames));
    }

    @Override
    public void moviesProcessed() {
        // Runs when MidnightDialogFragment calls back after processing the movies. It only hides
        // the loading indicator; the formats line is filled separately.
        dismissLoading();
    }

    /**
     * The schedules tab opens login and purchase through IntentHelper; it checks the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the manager holds gets the result, so both tabs see it whichever page is
        // showing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
