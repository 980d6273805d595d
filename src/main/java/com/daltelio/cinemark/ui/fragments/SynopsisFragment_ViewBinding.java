/*
 * Binds the synopsis fragment's six labels from the inflated view and wires the rating badge's
 * click to onRankingClic. unbind clears the fields and removes the listener.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class SynopsisFragment_ViewBinding implements Unbinder {
  private SynopsisFragment target;

  /**
   * Kept so that unbind can remove the click listener from the badge after the fragment's field is
   * cleared.
   */
  private View rankingView;

  public SynopsisFragment_ViewBinding(final SynopsisFragment target, View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mLabTitle'", TextView.class);
    View view;
    // The badge is looked up once and then cast, because the same view serves both the field and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mLabRanking' and method 'onRankingClic'");
    target.mLabRanking = Utils.castView(view, R.id.film_ranking, "field 'mLabRanking'", TextView.class);
    rankingView = view;
    // DebouncingOnClickListener ignores a click that follows another within the same main-thread
    // frame, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankingClic(clicked);
      }
    });
    target.mLabGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mLabGenre'", TextView.class);
    target.mLabDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mLabDuration'", TextView.class);
    target.mLabReleaseDate = Utils.findRequiredViewAsType(source, R.id.release_date, "field 'mLabReleaseDate'", TextView.class);
    target.mLabSynopsis = Utils.findRequiredViewAsType(source, R.id.lab_synopsis, "field 'mLabSynopsis'", TextView.class);
  }

  @Override
  public void unbind() {
    SynopsisFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mLabRanking = null;
    target.mLabGenre = null;
    target.mLabDuration = null;
    target.mLabReleaseDate = null;
    target.mLabSynopsis = null;

    rankingView.setOnClickListener(null);
    rankingView = null;
  }
}
