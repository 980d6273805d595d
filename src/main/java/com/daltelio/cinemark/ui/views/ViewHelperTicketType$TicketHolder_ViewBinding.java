/*
 * Connects a ticket row holder to its inflated row. The constructor assigns four required child
 * views to the holder and wires clicks on the more-info label to the holder's onMoreClick, and
 * unbind reverses both. The label view is kept in a field of its own so its listener can still be
 * removed after the holder's fields are cleared.
 */
package com.daltelio.cinemark.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class ViewHelperTicketType$TicketHolder_ViewBinding implements Unbinder {
  private ViewHelperTicketType.TicketHolder target;

  private View labMoreInfoView;

  public ViewHelperTicketType$TicketHolder_ViewBinding(final ViewHelperTicketType.TicketHolder target,
      View source) {
    this.target = target;

    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", android.widget.TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lab_more_info, "field 'mLabMoreInfo' and method 'onMoreClick'");
    target.mLabMoreInfo = Utils.castView(view, R.id.lab_more_info, "field 'mLabMoreInfo'", android.widget.TextView.class);
    labMoreInfoView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a burst of taps calls onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.labTicketTypeValue = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_value, "field 'labTicketTypeValue'", android.widget.TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantity'", QuantityView.class);
  }

  @Override
  public void unbind() {
    ViewHelperTicketType.TicketHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.mLabMoreInfo = null;
    target.labTicketTypeValue = null;
    target.mQuantity = null;

    // Detaching the listener removes the view's link back to the holder through this click
    // handler.
    labMoreInfoView.setOnClickListener(null);
    labMoreInfoView = null;
  }
}
