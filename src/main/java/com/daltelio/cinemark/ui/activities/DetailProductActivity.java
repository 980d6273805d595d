/*
 * Shows a product's picture and description from a Picture passed in the start intent, under the
 * products title, with the conditions title label always hidden.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.util.ImageTransformation;
import com.squareup.picasso.Picasso;

public class DetailProductActivity extends NewBaseActivity {


    /**
     * Key under which the caller must put the Parcelable Picture read in onCreate.
     */
    public static final String BUNDLE_EXTRA_PROMOTION = "bundle_product";
    @BindView(R.id.img_promotion)
    ImageView mImgPromotion;
    @BindView(R.id.lab_conditions)
    TextView mLabConditions;
    @BindView(R.id.lab_title_conditions)
    TextView mLabTitle;

    private Picture mPromotion;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_promotion;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras returns null when the intent carries no extras, and the chained call then
        // throws; a missing key only leaves mPromotion null.
        mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
        setToolbarTitle(getString(R.string.lab_products));
        setData();
    }

    private void setData() {
        // The title is hidden whether or not a picture was passed.
        mLabTitle.setVisibility(View.GONE);
        // A null Picture leaves both the image and the description unset.
        if (null != mPromotion) {

            final String imageUrl = mPromotion.getPicture_url();

            ViewTreeObserver vto = mImgPromotion.getViewTreeObserver();
            // The listener runs after layout, when the image view has its size; it removes itself
            // first so the image loads only once.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Picasso.get().load(imageUrl)
                            .transform(ImageTransformation.getTransformation(mImgPromotion))
                            .error(android.R.drawable.stat_notify_error)
                            .into(mImgPromotion);
                }
            });

            mLabConditions.setText(mPromotion.getDescription());
        }
    }
}
