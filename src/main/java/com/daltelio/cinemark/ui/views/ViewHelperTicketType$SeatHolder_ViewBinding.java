/*
 * Connects a seat row holder to the views of an inflated row. The constructor looks up three
 * required children of source by id and assigns them to the holder's fields, and unbind later
 * clears them. The holder keeps these view references only between the two calls.
 */
package com.daltelio.cinemark.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class ViewHelperTicketType$SeatHolder_ViewBinding implements Unbinder {
  private ViewHelperTicketType.SeatHolder target;

  public ViewHelperTicketType$SeatHolder_ViewBinding(ViewHelperTicketType.SeatHolder target,
      View source) {
    this.target = target;

    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", android.widget.TextView.class);
    target.labSeatTypeName = Utils.findRequiredViewAsType(source, R.id.lab_seats_name, "field 'labSeatTypeName'", android.widget.TextView.class);
    target.mImgSeat = Utils.findRequiredViewAsType(source, R.id.img_seat, "field 'mImgSeat'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHelperTicketType.SeatHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.labSeatTypeName = null;
    target.mImgSeat = null;
  }
}
