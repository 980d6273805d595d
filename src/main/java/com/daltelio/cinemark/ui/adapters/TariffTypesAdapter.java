/*
 * Lists ticket-type groups in a RecyclerView, one row per TicketGroupByCategory, each with a chair
 * picture and a ticket view for every ticket in the group. onBindViewHolder passes the group and
 * context to OrderViewHolder.setItems, which picks the chair image, rebuilds the tickets panel
 * through ViewHelperTicketType and hands the adapter's listener to each ticket view. A tap on the
 * chair image asks the listener for information about the group unless the group is a package.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.TicketGroupByCategory;
import com.daltelio.cinemark.ui.views.ViewHelperTicketType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TariffTypesAdapter extends RecyclerView.Adapter {

    private ArrayList<TicketGroupByCategory> ticketTypes;
    private Context mContext;
    private OnTicketItemListener onTicketItemListener;

    public TariffTypesAdapter(ArrayList<TicketGroupByCategory> chairs, Context mContext, OnTicketItemListener chairsItemListener) {
        this.ticketTypes = chairs;
        this.mContext = mContext;
        this.onTicketItemListener = chairsItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tariff_adapter, viewGroup, false);

        return new OrderViewHolder(v);
    }

    public ArrayList<TicketGroupByCategory> getTicketTypes() {
        return ticketTypes;
    }

    /**
     * Replaces the list and redraws every row; changing the list returned by getTicketTypes in
     * place needs its own notify call instead.
     */
    public void setTicketTypes(ArrayList<TicketGroupByCategory> ticketTypes) {
        this.ticketTypes = ticketTypes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((OrderViewHolder) viewHolder).setItems(ticketTypes.get(i), mContext);
    }

    @Override
    public int getItemCount() {
        return ticketTypes.size();
    }


    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_ticket_type)
        ImageView mImgTicketType;
        @BindView(R.id.panel_tickets)
        LinearLayout mPanelTickets;
        /**
         * Set in setItems and read on tap, so a tap refers to the group the row currently shows.
         */
        TicketGroupByCategory mTicket;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.img_ticket_type)
        void onSeatClick() {
            // Package groups ignore chair taps.
            if (!mTicket.getIspackage()) {
                onTicketItemListener.onTicketInfoClick(mTicket);
            }
        }

        void setItems(TicketGroupByCategory ticketType, Context context) {
            this.mTicket = ticketType;

            // Checked in the order BISTRO, DBOX, PREMIER, otherwise general, so a name containing
            // both DBOX and PREMIER shows the DBOX chair.
            int chair = ticketType.getName().contains("BISTRO") ? R.drawable.img_silla_bistro :
                    ticketType.getName().contains("DBOX") ? R.drawable.img_silla_dbox :
                            ticketType.getName().contains("PREMIER") ? R.drawable.img_silla_premier :
                                    R.drawable.img_silla_general;

            Picasso.get().load(chair).into(mImgTicketType);

            // Holders are recycled, so old ticket views are cleared first; otherwise ticket views
            // from earlier groups would pile up in the panel.
            mPanelTickets.removeAllViews();
            for (Ticket ticket : ticketType.getTickets()) {
                // The listener is read now and handed to the ticket view, so a later
                // setOnTicketItemListener reaches only rows bound afterwards, while chair taps
                // read the field at tap time.
                mPanelTickets.addView(ViewHelperTicketType.buildTicketView(context, ticket, onTicketItemListener));
            }
        }
    }

    public void setOnTicketItemListener(OnTicketItemListener onTicketItemListener) {
        this.onTicketItemListener = onTicketItemListener;
    }

    /**
     * onTicketInfoClick is called from chair taps here; the other two callbacks are left to the
     * ticket views that receive this listener.
     */
    public interface OnTicketItemListener {
        void onQuantityChangedItem(Ticket ticket, int newQty);

        void onTicketPackage(Ticket ticket);

        void onTicketInfoClick(TicketGroupByCategory ticket);
    }
}
