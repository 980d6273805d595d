/*
 * Connects PurchaseCompletedFragment's annotated fields and click methods to the views of an
 * inflated layout, and undoes that on unbind. The constructor finds each required view by id,
 * casts it to the field's type and assigns it to the target. Three views also get listeners that
 * forward to onRankingClic, showQR and onFinishClick, and those views are kept in fields so that
 * unbind can detach their listeners.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.ExpandableTextView;
import com.daltelio.cinemark.ui.views.TextView;

public class PurchaseCompletedFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound. unbind clears it, and that is how a repeated unbind is detected.
   */
  private PurchaseCompletedFragment target;

  private View view7f090106;

  private View view7f0901ef;

  private View view7f0901ba;

  public PurchaseCompletedFragment_ViewBinding(final PurchaseCompletedFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type. The description string
    // names the field in that error.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mPanelBanner = Utils.findRequiredViewAsType(source, R.id.panel_banner, "field 'mPanelBanner'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mLabTotalPayed = Utils.findRequiredViewAsType(source, R.id.lab_total_payed, "field 'mLabTotalPayed'", TextView.class);
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mLabType = Utils.findRequiredViewAsType(source, R.id.lab_type, "field 'mLabType'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabIVA = Utils.findRequiredViewAsType(source, R.id.lab_iva, "field 'mLabIVA'", TextView.class);
    target.mLabSteps = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mLabSteps'", ExpandableTextView.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.rec_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
    // film_ranking is both a field and a click source, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    view7f090106 = view;
    // Debouncing ignores a second click that arrives before the library re-enables clicks, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRankingClic(clicked);
      }
    });
    // lab_see_qr and lab_finish have no fields, only listeners.
    view = Utils.findRequiredView(source, R.id.lab_see_qr, "method 'showQR'");
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_finish, "method 'onFinishClick'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseCompletedFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mPanelBanner = null;
    target.mFilmImage = null;
    target.mLabTickets = null;
    target.mLabTicketsPrices = null;
    target.mLabTotalPayed = null;
    target.mPanelSeats = null;
    target.mLabTax = null;
    target.mLabType = null;
    target.mLabCode = null;
    target.mLabIVA = null;
    target.mLabSteps = null;
    target.mRecyclerConcessions = null;
    target.mLabHeaderConcessions = null;
    target.mFilmRanking = null;

    // Removing the listeners stops the views from referencing target through the anonymous
    // classes.
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
  }
}
