/*
 * Shows notifications as rows with a title, a message, an optional first picture, an unread marker
 * and a formatted start date. Taps on the more icon or on the panel go to the listener. The list
 * begins empty, updateItems replaces it, and deleteItem removes one row and animates the change.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.NotificationData;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.itemViewHolder> {
    private List<NotificationData> mlist;
    onActionListener listener;
    private Context ctx;


    public NotificationsAdapter(onActionListener listener, Context ctx) {
        this.listener = listener;
        this.ctx = ctx;
        this.mlist = new ArrayList<>();
    }

    /**
     * Stores the caller's list reference directly. Later removals through deleteItem therefore
     * change that same list, and a null list would fail in getItemCount.
     */
    public void updateItems(List<NotificationData> list){
        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        itemView = inflater.inflate(R.layout.item_notification, parent, false);
        return new itemViewHolder(itemView);
    }

    class itemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_promo) ImageView mImgPromo;
        @BindView(R.id.img_more) ImageView mImgMore;
        @BindView(R.id.lab_title) TextView mLabTitle;
        @BindView(R.id.lab_message) TextView mLabMessage;
        @BindView(R.id.lab_date) TextView mLabDate;
        @BindView(R.id.panel_notification) LinearLayout mPanelNotification;
        @BindView(R.id.imgStatus) ImageView imgStatus;
        @BindView(R.id.textDateNotification) TextView textDateNotification;

        public itemViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(itemViewHolder holder, int position) {
        NotificationData notification = mlist.get(position);

        holder.mLabTitle.setText(notification.getTitle());
        holder.mLabMessage.setText(notification.getMessage());
        // Visibility is set on every path because holders are reused. A row with no pictures must
        // hide an image left over from an earlier row.
        List<Picture> pictures = notification.getPictures();
        if (pictures != null) {
            if (!notification.getPictures().isEmpty()) {
                holder.mImgPromo.setVisibility(View.VISIBLE);
                // Only the first picture is shown, even when the notification carries several.
                Picasso.get().load(notification.getPictures().get(0).getPicture_url()).into(holder.mImgPromo);
            }else{
                holder.mImgPromo.setVisibility(View.GONE);
            }
        }else{
            holder.mImgPromo.setVisibility(View.GONE);
        }

        // The marker is visible only for unread notifications.
        holder.imgStatus.setVisibility(notification.isRead() ? View.GONE:View.VISIBLE);
        holder.textDateNotification.setText(DateUtils.getDayNottifica(notification.getStartDate()));
        // The position is read when the tap happens, not when the row is bound, so it stays
        // correct after earlier rows are deleted.
        holder.mImgMore.setOnClickListener(v -> listener.onMoreClick( v, notification, holder.getAdapterPosition() ));
        holder.mPanelNotification.setOnClickListener(v -> listener.onDetailNotification(notification));
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public interface onActionListener{
        void onMoreClick(View v, NotificationData item, int position);
        void onDetailNotification(NotificationData item);
    }

    /**
     * Removes the item at the index and tells the view that only this one row changed. The index
     * must be inside the list, or remove throws.
     */
    public void deleteItem(int index) {
        mlist.remove(index);
        notifyItemRemoved(index);
    }
}
