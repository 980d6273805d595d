/*
 * Row view for NewProductAdapter. The constructor binds the image and label views and sets one
 * click handler for the whole row. bind then fills in the title and image for the current Picture,
 * and the handler reports that picture.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.ui.views.TextView;
import com.squareup.picasso.Picasso;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)
    ImageView imgPromotion;
    @BindView(R.id.lab_name)
    TextView mLabName;
    /**
     * Replaced on each bind. The click handler reads this field when the tap happens, so a reused
     * row reports its current picture.
     */
    Picture promotion;
    NewProductAdapter.OnItemClickListener mOnItemClickListener;

    public ProductViewHolder(View itemView, NewProductAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mOnItemClickListener = onItemClickListener;

        // The handler is set once per holder rather than on each bind, and it does nothing when no
        // listener was given.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPromotionClick(promotion);
                }
            }
        });
    }

    /**
     * A failed image load shows the platform's error icon in place of the picture.
     */
    public void bind(Picture promotion) {
        this.promotion = promotion;
        mLabName.setText(promotion.getTitle());
        Picasso.get()
                .load(promotion.getPicture_url())
                .error(android.R.drawable.stat_notify_error)
                .into(imgPromotion);
    }

}
