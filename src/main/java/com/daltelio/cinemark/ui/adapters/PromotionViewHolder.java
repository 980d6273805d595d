/*
 * Row view for PromotionAdapter. The constructor binds the image and sets one click handler, which
 * reports whichever promotion was bound last. bind chooses between the post image and the cover
 * image and loads it with Glide, and it uses a placeholder if loading fails.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Promotion;
import com.bumptech.glide.Glide;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)   ImageView imgPromotion;
    /**
     * Replaced on each bind, so taps on a reused row report its current promotion.
     */
    Promotion promotion;
    PromotionAdapter.OnItemClickListener mOnItemClickListener;

    public PromotionViewHolder(View itemView, PromotionAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mOnItemClickListener = onItemClickListener;

        // Set once per holder. A null listener makes taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPromotionClick(promotion);
                }
            }
        });
    }

    public void bind(Promotion promotion, Context context) {
        this.promotion = promotion;

        // The post image is preferred. The cover image is used when the post URL is null or empty,
        // for example when the post URL is "" and the cover URL is set. Either way a failed load
        // shows the placeholder.
        if (promotion.getPostImageMobileUrl() != null && !promotion.getPostImageMobileUrl().isEmpty()) {
            Glide.with(context)
                    .load(promotion.getPostImageMobileUrl())
                    .error(R.drawable.placeholder_post_promotion)
                    .into(imgPromotion);
        } else {
            Glide.with(context)
                    .load(promotion.getCoverImageMobileUrl())
                    .error(R.drawable.placeholder_post_promotion)
                    .into(imgPromotion);
        }
    }

}
