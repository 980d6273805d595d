/*
 * Lists promotional pictures. Each row is drawn by a ProductViewHolder, which shows the picture's
 * title and image and forwards taps to an optional listener.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Picture;

import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Picture> promotions;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onPromotionClick(Picture promotion);
    }

    /**
     * The list is kept as passed in, not copied, and it may be null. In that case getItemCount
     * reports 0.
     */
    public NewProductAdapter(List<Picture> promotions) {
        this.promotions = promotions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_product, parent, false);

        // The listener set at this moment is handed to each new holder. Holders created before
        // setOnItemClickListener was called keep the old value, which may be null.
        return new ProductViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductViewHolder) holder).bind(promotions.get(position));
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void setItems(List<Picture> promotions){
        this.promotions = promotions;
        this.notifyDataSetChanged();
    }

    /**
     * Returns null when there is no list or when the position is at or past the end.
     */
    public Picture getItem(int position){
        if (promotions != null && promotions.size()>position){
            return promotions.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListene){
        this.onItemClickListener = onItemClickListene;
    }

}
