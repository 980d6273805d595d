/*
 * Shows one promotion passed in the launching intent. onCreate reads the parcelable promotion and
 * an integer type, picks the toolbar title from the type, then calls setData to fill the views.
 * setData waits until the image view has been laid out before loading the image, so the
 * transformation from ImageTransformation gets a measured view. It also renders the description
 * and the terms as HTML. setTextViewHTML and makeLinkClickable work as a pair: each URLSpan that
 * Html.fromHtml produces is swapped for a ClickableSpan that opens the link through an ACTION_VIEW
 * intent.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Promotion;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.util.ImageTransformation;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class DetailPromotionActivity extends NewBaseActivity {

    /**
     * Intent extra keys read in onCreate; the type extra carries TYPE_PROMOTION_TICKET or
     * TYPE_PROMOTION_FOOD.
     */
    public static final String BUNDLE_EXTRA_PROMOTION = "bundle_promotion";
    public static final String BUNDLE_EXTRA_PROMOTION_TYPE = "bundle_promotion_type";
    public static final int TYPE_PROMOTION_TICKET = 1;
    public static final int TYPE_PROMOTION_FOOD = 2;

    private Promotion mPromotion;
    private int mType;

    /** Views **/
    @BindView(R.id.lab_dates) TextView mLabDates;
    @BindView(R.id.lab_conditions) TextView mLabConditions;
    @BindView(R.id.lab_description) TextView mLabDescription;
    @BindView(R.id.lab_title_promotion) TextView mLabTitlePromotion;
    @BindView(R.id.lab_title_conditions) TextView mLabTitleConditions;
    @BindView(R.id.img_promotion) ImageView mImgPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the activity must be started with extras; if
        // the promotion key is absent, mPromotion is null and setData fills nothing.
        mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
        // Bundle.getInt returns 0 when the key is missing.
        mType = getIntent().getExtras().getInt(BUNDLE_EXTRA_PROMOTION_TYPE);

        // Any value other than TYPE_PROMOTION_FOOD, including 0 from a missing extra, gets the
        // tickets title.
        if(mType == TYPE_PROMOTION_FOOD)
            setToolbarTitle(getString(R.string.title_activity_promotions_food));
        else
            setToolbarTitle(getString(R.string.title_activity_promotions_tickets));

        setData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_promotion;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    private void setData(){
        if(mPromotion != null){

            final String imageUrl = mPromotion.getCoverImageMobileUrl();
            // Load the image once the view has been measured
            mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the image is
                    // requested once rather than on every later relayout.
                    mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    loadImagen(imageUrl);
                }
            });
            mLabTitlePromotion.setText(mPromotion.getTitle());
            setTextViewHTML(mLabDescription, mPromotion.getDescription());
            // The conditions heading is hidden when the terms string is empty; the terms must be
            // non-null here and in the next call.
            mLabTitleConditions.setVisibility(mPromotion.getTermsAndConditions().isEmpty() ? View.GONE : View.VISIBLE);
            setTextViewHTML(mLabConditions, mPromotion.getTermsAndConditions());

        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags, so a tap starts an
     * ACTION_VIEW intent for the span's URL from this activity.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags are read before the span is removed, because a span that is no
        // longer attached reports -1 for its positions.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Uri uri = Uri.parse(span.getURL());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        // The Spanned result is copied into a SpannableStringBuilder so that spans can be added
        // and removed.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every URLSpan over the whole text; the array is taken before the loop, so
        // replacing spans does not disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the links would show
        // but not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * With a null or empty URL, Glide shows the local placeholder_detail_promotion. Otherwise
     * Picasso fetches the URL, applies the transformation for mImgPromotion, and shows
     * placeholder_post_promotion if the load fails.
     */
    private void loadImagen(String image){
        if(image != null && !image.isEmpty()) {
            Picasso.get()
                    .load(image)
                    .transform(ImageTransformation.getTransformation(mImgPromotion))
                    .error(R.drawable.placeholder_post_promotion)
                    .into(mImgPromotion);
        } else {
            Glide.with(this)
                    .load(R.drawable.placeholder_detail_promotion)
                    .error(R.drawable.placeholder_post_promotion)
                    .into(mImgPromotion);
        }
    }
}
