/*
 * Binds fourteen views of the tickets fragment: the regular and loyalty ticket lists, two loyalty
 * cards, three content containers, open and close images for each tariff list, an accumulated
 * ticket count with its category container, and a loyalty progress bar. Each lookup throws at once
 * if the id is missing from the layout or the view has another type. unbind nulls every field so
 * the fragment holds no views after its view is destroyed.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class TicketsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is non-null, the bindings are live.
   */
  private TicketsFragment target;

  public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
    this.target = target;

    // Each call puts the quoted field name in its exception message when the id is absent, which
    // names the field whose layout id broke.
    target.mRecyclerTickets = Utils.findRequiredViewAsType(source, R.id.recycler_ticket, "field 'mRecyclerTickets'", RecyclerView.class);
    target.mRecyclerLoyaltyTickets = Utils.findRequiredViewAsType(source, R.id.recycler_loyalty_ticket, "field 'mRecyclerLoyaltyTickets'", RecyclerView.class);
    // The registered loyalty card field is bound to the id loyalty_card_register, whose name
    // differs from the field's.
    target.loyalty_card = Utils.findRequiredViewAsType(source, R.id.loyalty_card, "field 'loyalty_card'", CardView.class);
    target.loyalty_card_registered = Utils.findRequiredViewAsType(source, R.id.loyalty_card_register, "field 'loyalty_card_registered'", CardView.class);
    target.loyaltyTicketsContent = Utils.findRequiredViewAsType(source, R.id.loyaltyTicketsContent, "field 'loyaltyTicketsContent'", ConstraintLayout.class);
    target.regularTicketsContent = Utils.findRequiredViewAsType(source, R.id.RegularTicketsContent, "field 'regularTicketsContent'", ConstraintLayout.class);
    target.loyalty_accumulated_ticket_content = Utils.findRequiredViewAsType(source, R.id.loyalty_accumulated_ticket_content, "field 'loyalty_accumulated_ticket_content'", ConstraintLayout.class);
    target.close_recycler_regular_tariff = Utils.findRequiredViewAsType(source, R.id.close_recycler_regular_tariff, "field 'close_recycler_regular_tariff'", ImageView.class);
    // The cast checks against the app's own TextView class from the ui.views package, so the
    // layout must use that view for this id.
    target.accumulated_ticket_qty = Utils.findRequiredViewAsType(source, R.id.accumulated_ticket_qty, "field 'accumulated_ticket_qty'", TextView.class);
    target.accumulated_tickets_categories_content = Utils.findRequiredViewAsType(source, R.id.accumulated_tickets_categories_content, "field 'accumulated_tickets_categories_content'", LinearLayout.class);
    target.open_recycler_regular_tariff = Utils.findRequiredViewAsType(source, R.id.open_recycler_regular_tariff, "field 'open_recycler_regular_tariff'", ImageView.class);
    target.close_recycler_loyalty_tariff = Utils.findRequiredViewAsType(source, R.id.close_recycler_loyalty_tariff, "field 'close_recycler_loyalty_tariff'", ImageView.class);
    target.open_recycler_loyalty_tariff = Utils.findRequiredViewAsType(source, R.id.open_recycler_loyalty_tariff, "field 'open_recycler_loyalty_tariff'", ImageView.class);
    target.pb_tickets_loyalty_card = Utils.findRequiredViewAsType(source, R.id.pb_tickets_loyalty_card, "field 'pb_tickets_loyalty_card'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TicketsFragment target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, one for each lookup in the constructor.
    target.mRecyclerTickets = null;
    target.mRecyclerLoyaltyTickets = null;
    target.loyalty_card = null;
    target.loyalty_card_registered = null;
    target.loyaltyTicketsContent = null;
    target.regularTicketsContent = null;
    target.loyalty_accumulated_ticket_content = null;
    target.close_recycler_regular_tariff = null;
    target.accumulated_ticket_qty = null;
    target.accumulated_tickets_categories_content = null;
    target.open_recycler_regular_tariff = null;
    target.close_recycler_loyalty_tariff = null;
    target.open_recycler_loyalty_tariff = null;
    target.pb_tickets_loyalty_card = null;
  }
}
