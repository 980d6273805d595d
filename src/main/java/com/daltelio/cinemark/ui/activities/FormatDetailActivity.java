/*
 * Shows one cinema format. onCreate binds the views, reads the theater list and format code from
 * the extras, sets the toolbar title, loads a banner and builds a two-tab pager. formatTitle turns
 * a code into a display name and is used both for the toolbar and for the schedules tab title.
 * onActivityResult passes each result on to every fragment held by the support fragment manager.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.fragments.FormatInformationFragment;
import com.daltelio.cinemark.ui.fragments.SchedulesFormatFragment;
import com.daltelio.cinemark.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FormatDetailActivity extends NewBaseActivity {

    public static final String PARAM_FORMAT_SELECTED = "com.cinemark.film_selected";
    public static final String PARAM_THEATER_LIST = "com.cinemark.theater_list";
    public static final String PARAM_FILM_LIST = "com.cinemark.film_list";

    ArrayList<Theater> mTheaters;
    private String mFormat;

    @BindView(R.id.tab_format)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.img_format)
    ImageView mImgFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mTheaters = getIntent().getExtras().getParcelableArrayList(PARAM_THEATER_LIST);
        // mFormat must be non-null: a switch on a null String throws NullPointerException in both
        // formatTitle and loadPic.
        mFormat = getIntent().getExtras().getString(PARAM_FORMAT_SELECTED);

        setToolbarTitle(formatTitle());
        loadPic();
        setupPager();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    /**
     * "PRE" becomes "PREMIER" and "BIS" becomes "BISTRO"; every other code, listed or not, is
     * returned unchanged.
     */
    private String formatTitle(){
        switch (mFormat){
            case "XD":
            case "3D":
            case "DBOX":
                return mFormat;
            case "PRE":
                return "PREMIER";
            case "BIS":
                return "BISTRO";
            default:
                return mFormat;
        }
    }

    /**
     * Maps five format codes to banner names, for example "3D" gives "banner_3d"; other codes
     * leave pictureName at its initial value.
     */
    private void loadPic() {
        String pictureName = "";
        switch (mFormat){
            case "XD":
                pictureName = "banner_xd";
                break;
            case "3D":
                pictureName = "banner_3d";
                break;
            case "PRE":
                pictureName = "banner_premier";
                break;
            case "BIS":
                pictureName = "banner_bistro";
                break;
            case "DBOX":
                pictureName = "banner_dbox";
                break;
        }

        // The Picasso request sets no placeholder or error image, so a failed load leaves the view
        // unchanged.
        String url = Util.getPictureUrlNottifica(pictureName);
        Picasso.get()
                .load(url)
                .into(mImgFormat);
    }

    private void setupPager(){

        // The second title passes formatTitle into lab_title_schedules, so "BIS" yields a tab
        // mentioning "BISTRO".
        String[] titles = { getString(R.string.lab_information),
                getString(R.string.lab_title_schedules , formatTitle()) };

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles);

        FormatInformationFragment frag1 = FormatInformationFragment.Companion.newInstance(mFormat);
        SchedulesFormatFragment frag2 = SchedulesFormatFragment.newInstance(mFormat, mTheaters);
        // The order in which fragments are added matches the titles array: information first,
        // schedules second.
        pagerAdapter.addFragment(frag1);
        pagerAdapter.addFragment(frag2);

        pager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments lists only the fragments this manager holds directly; fragments nested
        // inside them receive nothing from this loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
