/*
 * Connects KartDetailDialogFragment to its inflated layout. The constructor looks up each view by
 * id, assigns it to the fragment's field and wires img_close to closeKartDetail; unbind reverses
 * this. Lookups use the required-view helpers, so a missing id fails at bind time with a message
 * that names the field. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class KartDetailDialogFragment_ViewBinding implements Unbinder {
  private KartDetailDialogFragment target;

  /**
   * Kept so unbind can remove the close view's click listener.
   */
  private View view7f09013a;

  @UiThread
  public KartDetailDialogFragment_ViewBinding(final KartDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup also casts to the field's type, so a layout view of the wrong class fails here
    // rather than on first use.
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", RelativeLayout.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recycler_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mPanelConcessions = Utils.findRequiredViewAsType(source, R.id.panel_concessions, "field 'mPanelConcessions'", LinearLayout.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mLabTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'mLabTotal'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mPanelSeatsSelected = Utils.findRequiredViewAsType(source, R.id.panel_seats_selected, "field 'mPanelSeatsSelected'", LinearLayout.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeKartDetail'");
    view7f09013a = view;
    // DebouncingOnClickListener ignores a repeat tap in quick succession, so a double tap calls
    // closeKartDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeKartDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KartDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a layout that is
    // going away.
    target.mPanelSeats = null;
    target.mPanelTax = null;
    target.mRecyclerConcessions = null;
    target.mPanelConcessions = null;
    target.mLabTickets = null;
    target.mLabTax = null;
    target.mLabTotal = null;
    target.mLabTicketsPrices = null;
    target.mPanelSeatsSelected = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;

    // Removing the listener stops the close view from calling into the fragment after unbinding.
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
