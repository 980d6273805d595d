/*
 * Connects a TariffTypesAdapter.OrderViewHolder to its chair image and tickets panel, and routes
 * taps on the chair image to the holder's onSeatClick. The constructor must run before the holder
 * uses those fields; unbind undoes both the field assignments and the click listener.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class TariffTypesAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private TariffTypesAdapter.OrderViewHolder target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View seatClickView;

  @UiThread
  public TariffTypesAdapter$OrderViewHolder_ViewBinding(
      final TariffTypesAdapter.OrderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_ticket_type, "field 'mImgTicketType' and method 'onSeatClick'");
    target.mImgTicketType = Utils.castView(view, R.id.img_ticket_type, "field 'mImgTicketType'", ImageView.class);
    seatClickView = view;
    // A debouncing listener, so a burst of rapid taps does not call onSeatClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeatClick();
      }
    });
    target.mPanelTickets = Utils.findRequiredViewAsType(source, R.id.panel_tickets, "field 'mPanelTickets'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TariffTypesAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTicketType = null;
    target.mPanelTickets = null;

    // Removing the listener stops later taps from reaching a holder whose fields are now null.
    seatClickView.setOnClickListener(null);
    seatClickView = null;
  }
}
