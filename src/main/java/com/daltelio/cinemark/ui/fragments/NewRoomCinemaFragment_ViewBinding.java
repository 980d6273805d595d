/*
 * Looks up eighteen views of an inflated layout by id and stores each one in a field of
 * NewRoomCinemaFragment, and sends clicks on the film ranking view to the fragment's
 * onRankingClic. The constructor does every lookup at once, so each id must exist with the
 * expected type or it throws. unbind later nulls those same fields and detaches the click
 * listener, and it may run only once per binding.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class NewRoomCinemaFragment_ViewBinding implements Unbinder {
  private NewRoomCinemaFragment target;

  /**
   * Kept apart from target.mFilmRanking so unbind can still remove the click listener after the
   * fragment's fields have been nulled.
   */
  private View mFilmRankingView;

  public NewRoomCinemaFragment_ViewBinding(final NewRoomCinemaFragment target, View source) {
    this.target = target;

    View view;
    target.mLinearChairs = Utils.findRequiredViewAsType(source, R.id.linear_chair, "field 'mLinearChairs'", LinearLayout.class);
    target.mLabChairsSelected = Utils.findRequiredViewAsType(source, R.id.lab_chairs, "field 'mLabChairsSelected'", TextView.class);
    target.mPanelRelativeChairs = Utils.findRequiredViewAsType(source, R.id.relative_chairs, "field 'mPanelRelativeChairs'", RelativeLayout.class);
    // The ranking view is found as a plain View and then cast on its own, because the one lookup
    // feeds both the field and the click listener. The description names both, so a missing id
    // reports every binding that failed.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    mFilmRankingView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap calls onRankingClic once; clicked is the ranking view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankingClic(clicked);
      }
    });
    // These three fields use the app's own TextView class, not android.widget.TextView, so the
    // layout must declare that custom view for these ids or the cast throws.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", com.daltelio.cinemark.ui.views.TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", com.daltelio.cinemark.ui.views.TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", com.daltelio.cinemark.ui.views.TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.imgFpc = Utils.findRequiredViewAsType(source, R.id.imgFpc, "field 'imgFpc'", ImageView.class);
    target.textMapBanner = Utils.findRequiredViewAsType(source, R.id.text_map_banner, "field 'textMapBanner'", TextView.class);
    target.txtMessageDistancing = Utils.findRequiredViewAsType(source, R.id.lab_message_distancing, "field 'txtMessageDistancing'", TextView.class);
    target.contentDistancing = Utils.findRequiredViewAsType(source, R.id.content_distancing, "field 'contentDistancing'", ConstraintLayout.class);
    target.contentDistancingMoreRead = Utils.findRequiredViewAsType(source, R.id.content_distancing_more_read, "field 'contentDistancingMoreRead'", ConstraintLayout.class);
    target.labUpdateLess = Utils.findRequiredViewAsType(source, R.id.lab_update_less, "field 'labUpdateLess'", TextView.class);
    target.labUpdateMore = Utils.findRequiredViewAsType(source, R.id.lab_update_more, "field 'labUpdateMore'", TextView.class);
    target.imageHelp = Utils.findRequiredViewAsType(source, R.id.imgHelp, "field 'imageHelp'", ImageView.class);
    target.imgHelpOne = Utils.findRequiredViewAsType(source, R.id.imgHelpOne, "field 'imgHelpOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewRoomCinemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind hit the check above and
    // throw, instead of writing to a fragment that is already released.
    this.target = null;

    target.mLinearChairs = null;
    target.mLabChairsSelected = null;
    target.mPanelRelativeChairs = null;
    target.mFilmRanking = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.imgFpc = null;
    target.textMapBanner = null;
    target.txtMessageDistancing = null;
    target.contentDistancing = null;
        target.contentDistancingMoreRead = null;
  target.labUpdateLess = null;
  target.labUpdateMore = null;
    target.imageHelp = null;
    target.imgHelpOne = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which the
    // view could still be holding.
    mFilmRankingView.setOnClickListener(null);
    mFilmRankingView = null;
  }
}
