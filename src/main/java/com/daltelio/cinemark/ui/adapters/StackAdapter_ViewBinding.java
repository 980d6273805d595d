/*
 * Connects a StackAdapter to the eleven views of a reserve card: the constructor finds each id
 * inside source and stores the view in the matching adapter field, and unbind sets those fields
 * back to null. StackAdapter.createView calls ButterKnife.bind for every card it inflates, so a
 * new binding replaces the fields each time and they point at the newest card.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class StackAdapter_ViewBinding implements Unbinder {
  private StackAdapter target;

  @UiThread
  public StackAdapter_ViewBinding(StackAdapter target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the card and the view to be of the stated type; the
    // quoted field name identifies the field in the error when it does not.
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.labTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'labTotal'", TextView.class);
    target.labticketType = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type, "field 'labticketType'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabCancelReserve = Utils.findRequiredViewAsType(source, R.id.lab_cancel_reserve, "field 'mLabCancelReserve'", TextView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabFilmName'", TextView.class);
    target.mPanelConcessions = Utils.findRequiredViewAsType(source, R.id.panel_concessions, "field 'mPanelConcessions'", LinearLayout.class);
    target.mLabConcessions = Utils.findRequiredViewAsType(source, R.id.lab_concessions, "field 'mLabConcessions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StackAdapter target = this.target;
    // Clearing twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the adapter's fields are cleared; the card views themselves are left as they are.
    target.mPanelFormats = null;
    target.labTotal = null;
    target.labticketType = null;
    target.mLabCode = null;
    target.mLabDate = null;
    target.mLabTheater = null;
    target.mLabCancelReserve = null;
    target.mLabTickets = null;
    target.mLabFilmName = null;
    target.mPanelConcessions = null;
    target.mLabConcessions = null;
  }
}
