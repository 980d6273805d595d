/*
 * Lists Promotion items. Each row is drawn by a PromotionViewHolder that loads one image and
 * forwards taps. The list and the click listener can be replaced after construction.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Promotion> promotions;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public interface OnItemClickListener {
        void onPromotionClick(Promotion promotion);
    }

    /**
     * Starts with an empty list and a context, which is later used for image loading.
     */
    public PromotionAdapter(Context context){
        promotions = new ArrayList<>();
        this.context = context;
    }
    /**
     * No context is stored here, so binding falls back to each row's own view context.
     */
    public PromotionAdapter(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_promotion, parent, false);

        // The listener current at holder creation is captured, so setOnItemClickListener must come
        // before the rows are created.
        return new PromotionViewHolder(view, onItemClickListener);
    }

    /**
     * Uses the adapter's context if it was given, otherwise the row view's context.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PromotionViewHolder) holder).bind(promotions.get(position), context != null ? context : holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return promotions != null ? promotions.size() : 0;
    }

    public void setItems(List<Promotion> promotions){
        this.promotions = promotions;
        this.notifyDataSetChanged();
    }

    /**
     * Returns null when there is no list or when the position is at or past the end.
     */
    public Promotion getItem(int position){
        if (promotions != null && promotions.size()>position){
            return promotions.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListene){
        this.onItemClickListener = onItemClickListene;
    }

}
