/*
 * Builds single rows for ticket selection and seat summary lists without an adapter. Each build
 * method inflates a layout with no parent, binds a holder to the new view, fills it and returns
 * the view. Ticket rows read and write the Ticket itself: quantity changes are written back into
 * QuantitySelected and reported to the listener, and a package ticket's maximum may be lowered to
 * zero while the row is filled.
 */
package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.ui.adapters.TariffTypesAdapter;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;

public class ViewHelperTicketType {


    public static View buildTicketView(Context context, Ticket ticket, TariffTypesAdapter.OnTicketItemListener mListener) {
        // With a null root, layout params declared on the layout's root element are not applied to
        // the returned view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_list_tariff, null);
        TicketHolder holder = new TicketHolder(convertView);
        holder.setItem(ticket, mListener);
        return convertView;
    }

    static class TicketHolder {
        Ticket ticket;
        TariffTypesAdapter.OnTicketItemListener onTicketItemListener;
        @BindView(R.id.quantity)
        QuantityView mQuantity;
        @BindView(R.id.lab_ticket_type_name)
        android.widget.TextView labTicketTypeName;
        @BindView(R.id.lab_more_info)
        android.widget.TextView mLabMoreInfo;
        @BindView(R.id.lab_ticket_type_value)
        android.widget.TextView labTicketTypeValue;

        /**
         * Calls the listener without a null check, so setItem must already have run with a
         * non-null listener; the label is only visible for package tickets.
         */
        @OnClick(R.id.lab_more_info)
        void onMoreClick() {
            onTicketItemListener.onTicketPackage(ticket);
        }

        TicketHolder(View view) {
            ButterKnife.bind(this, view);

        }

        void setItem(Ticket ticket, TariffTypesAdapter.OnTicketItemListener onTicketItemListener) {
            // The widget is tagged with its ticket, so code holding only the widget can tell which
            // ticket it belongs to.
            mQuantity.setTag(ticket);
            this.onTicketItemListener = onTicketItemListener;
            this.ticket = ticket;
            mLabMoreInfo.setVisibility(ticket.isPackageTicket() ? View.VISIBLE : View.GONE);
            labTicketTypeName.setText(ticket.Description);
            labTicketTypeValue.setText(Util.getStringNumber(ticket.PriceInCents));
            if (ticket.isAvailableForLoyaltyMembersOnly()) {
                labTicketTypeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                labTicketTypeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            mQuantity.setQuantity(ticket.QuantitySelected);
            // A package ticket needs at least as many seats as the quantity of the first ticket
            // inside the package. For example, a package whose first entry has quantity 2, with
            // only 1 left, gets its maximum set to 0, and this changes the ticket object itself.
            if (ticket.isPackageTicket() && ticket.getMaxQuantityTemp() < ticket.getPackageContent().getTickets().get(0).getQuantity()) {
                ticket.setMaxQuantityTemp(0);
            }
            mQuantity.setMaxQuantity(ticket.getMaxQuantityTemp());
            // Adding is disabled once nothing can be chosen or the selection already equals the
            // maximum. The minus button is also disabled only when nothing is selected, so a full
            // selection can still be reduced.
            if (ticket.getMaxQuantityTemp() == 0 || ticket.getMaxQuantityTemp() == ticket.getQuantitySelected()) {
                if (ticket.getQuantitySelected() == 0) mQuantity.disableButtonsWithMinusFix();
                mQuantity.disabledButtonWithAdd();
            } else {
                mQuantity.enableButtons();
            }
            mQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int fromValue, int toValue, boolean programmatically) {
                    ticket.QuantitySelected = toValue;
                    if (onTicketItemListener != null)
                        onTicketItemListener.onQuantityChangedItem(ticket, toValue);
                }

                @Override
                public void onLimitReached() {
                }

            });
        }
    }


    public static View buildSeatType(Context context, String text, String quantity) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_list_seats_selected, null);
        SeatHolder holder = new SeatHolder(convertView);
        holder.loadView(text, quantity, context);
        return convertView;
    }

    static class SeatHolder {
        @BindView(R.id.lab_ticket_type_name)
        android.widget.TextView labTicketTypeName;
        @BindView(R.id.lab_seats_name)
        android.widget.TextView labSeatTypeName;
        @BindView(R.id.img_seat)
        ImageView mImgSeat;

        SeatHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void loadView(String text, String quantity, Context context) {
            int icon;
            String iconText = "GENERAL";
            // Checks are case-sensitive and run in order, so the first keyword found wins: text
            // containing both DBOX and PREMIER shows the DBOX chair, and text with none of them
            // falls back to the general icon.
            if (text.contains("BISTRO")) {
                icon = R.drawable.ic_bistro_chair_small;
                iconText = "BISTRO";
            } else if (text.contains("DBOX")) {
                icon = R.drawable.ic_dbox_chair_small;
                iconText = "DBOX";
            } else if (text.contains("PREMIER")) {
                icon = R.drawable.ic_premier_chair_small;
                iconText = "PREMIER";
            } else {
                icon = R.drawable.ic_general_small;
            }
            // The prefix already ends in a space and another is added, so a bistro seat reads
            // "Silla(s)  BISTRO" with two spaces.
            labTicketTypeName.setText(String.format("%s%s%s", "Silla(s) ", " ", iconText));
            labSeatTypeName.setText(quantity);
            Picasso.get().load(icon).into(mImgSeat);
        }

    }

}
