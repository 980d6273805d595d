/*
 * Binds the tariff screen's film header views, a tab strip and a pager into a
 * PurchaseTariffFragment, and clears them again in unbind. Only the ranking label is clickable.
 * Its view is held in view2131296518 so unbind can remove the listener, which forwards each click,
 * with the clicked view, to onRankingClic.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;
import com.google.android.material.tabs.TabLayout;

public class PurchaseTariffFragment_ViewBinding implements Unbinder {
  private PurchaseTariffFragment target;

  private View view2131296518;

  /**
   * source must already contain every id below. A missing id, or a view of another class, ends
   * construction with an IllegalStateException naming the field.
   */
  public PurchaseTariffFragment_ViewBinding(final PurchaseTariffFragment target, View source) {
    this.target = target;

    View view;
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    view2131296518 = view;
    // The debouncing listener ignores repeated taps until the main thread re-enables clicks, so a
    // double tap reaches onRankingClic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankingClic(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PurchaseTariffFragment target = this.target;
    // A second unbind call throws, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mFilmRanking = null;
    target.tabLayout = null;
    target.pager = null;

    // Detaching the listener drops the view's reference to the captured fragment.
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
