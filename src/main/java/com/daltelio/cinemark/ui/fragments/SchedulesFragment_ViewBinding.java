/*
 * Binds the schedules screen for one film into a SchedulesFragment: header labels, poster,
 * theaters list, dates group and three state panels, plus three clickable views. Clicks on the
 * notifications view go to subscribeNotifications, on the ranking label to onRankingClic, and on
 * the play icon to playTrailer. Each clickable view is kept in a private field so unbind can
 * detach its listener after nulling the fragment's fields. A second unbind call throws.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class SchedulesFragment_ViewBinding implements Unbinder {
  private SchedulesFragment target;

  private View view2131296702;

  private View view2131296518;

  private View view2131296595;

  /**
   * target is final because the three anonymous listeners capture it.
   */
  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lab_get_notifications, "field 'buttonGetNotifications' and method 'subscribeNotifications'");
    // buttonGetNotifications is declared as a plain View, so the found view is assigned without a
    // cast.
    target.buttonGetNotifications = view;
    view2131296702 = view;
    // The debouncing listener ignores repeated taps until the main thread re-enables clicks, so a
    // quick double tap calls subscribeNotifications once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subscribeNotifications();
      }
    });
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabDocRequired = Utils.findRequiredViewAsType(source, R.id.lab_doc_required, "field 'mLabDocRequired'", TextView.class);
    target.mFilmGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mFilmGenre'", TextView.class);
    target.mFilmDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mFilmDuration'", TextView.class);
    // onRankingClic is passed the clicked view. The tariff and confirmation bindings attach the
    // same handler to the same film_ranking id.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankingClic(v);
      }
    });
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mPanelNoSchedules = Utils.findRequiredViewAsType(source, R.id.panel_noschedules, "field 'mPanelNoSchedules'", LinearLayout.class);
    target.mPanelSchedules = Utils.findRequiredViewAsType(source, R.id.panel_schedules, "field 'mPanelSchedules'", LinearLayout.class);
    target.mPanelSubscribed = Utils.findRequiredViewAsType(source, R.id.panel_subscribed, "field 'mPanelSubscribed'", LinearLayout.class);
    // img_play has no matching field. The view is looked up only to attach the playTrailer
    // listener, and it is remembered only in view2131296595, for unbind.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'playTrailer'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playTrailer();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesFragment target = this.target;
    // A second call throws, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGetNotifications = null;
    target.mFilmTitle = null;
    target.mLabDocRequired = null;
    target.mFilmGenre = null;
    target.mFilmDuration = null;
    target.mFilmRanking = null;
    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
    target.mImgFilm = null;
    target.mPanelNoSchedules = null;
    target.mPanelSchedules = null;
    target.mPanelSubscribed = null;

    // Removing these three listeners releases the fragment captured by each anonymous listener.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
