/*
 * Draws a horizontal stepper under the text of a custom TextView: evenly spaced circles joined by
 * lines, with an icon under each circle. Steps before the progress index use the highlight paints
 * and the rest use grey ones. Labels given to setInfo are not drawn as text; their longest entry
 * only sizes and places the stepper through labelsTextSize, which invalidate refreshes and
 * onMeasure and onDraw read. Radius, progress, highlight color and labels come from styled
 * attributes at construction. onDraw picks a five-step icon set for exactly five labels and a
 * three-icon set otherwise.
 */
package com.daltelio.cinemark.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProgressStepsView extends TextView {

    /**
     * Grey paints for steps not yet reached; their colors are set in setTextPaintValues.
     */
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Paints for reached steps, colored from highlightColor and the hint text colors.
     */
    private final Paint mHighlightPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bounds of the longest label, used to size the view and to place the circles.
     */
    private final Rect labelsTextSize = new Rect();
    private final Rect bounds = new Rect();

    /**
     * Step i counts as reached when i < progress, so progress 0 highlights nothing and progress 3
     * highlights steps 0 to 2.
     */
    private int progress;
    private static final float DEFAULTRADIUS = 2f;

    public int getProgress() {
        return progress;
    }

    /**
     * Only stores the value; the stepper shows it once the view is redrawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    private static final int DEFAULTTEXTSIZE = 10;
    private static final int DEFAULTCOLOR = -1;
    /**
     * Becomes true in setInfo; until then onDraw draws only the base text.
     */
    private boolean hasInformation;
    private int highlightColor;
    private float radius;
    private List<CharSequence> labels;

    public ProgressStepsView(Context context) {
        this(context, null);
    }

    public ProgressStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ProgressStepsView(final Context context, final AttributeSet attributeSet,
                             final int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, attributeSet, defStyle);
    }

    private void initView(final Context context, final AttributeSet attributeSet,
                          final int defStyle) {
        paintStroke.setStyle(Paint.Style.STROKE);
        paintFill.setStyle(Paint.Style.FILL);
        mHighlightPaintStroke.setStyle(Paint.Style.STROKE);
        mHighlightPaintFill.setStyle(Paint.Style.FILL);

        final TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.progressView, defStyle, 0);
        // Attributes are read by index within the progressView styleable: 3 is the radius, 2 the
        // progress (default 1, so the first step is reached), 0 the highlight color (default
        // colorAccent) and 1 the label array.
        setRadius(typedArray.getDimension(3, DEFAULTRADIUS));
        progress = typedArray.getInt(2, 1);
        highlightColor = typedArray.getColor(0, ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));

        // The layout editor gets five placeholder labels, so its preview uses the five-step icon
        // set.
        if (this.isInEditMode()) {
            List<CharSequence> tempLabels = new ArrayList<>();
            tempLabels.add("This");
            tempLabels.add("Is");
            tempLabels.add("Only");
            tempLabels.add("A");
            tempLabels.add("Preview");
            setInfo(tempLabels);
        } else {
            final CharSequence[] cutCircleTexts =
                    typedArray.getTextArray(1);
            // With no label array, hasInformation stays false and no part of the stepper is drawn.
            if (cutCircleTexts != null) {
                setInfo(Arrays.asList(cutCircleTexts));
            }
        }
        typedArray.recycle();
        invalidate();
    }


    /**
     * Copies the view's text paint and sets all six paint colors. Highlighted text takes the hint
     * color for the current state; when the view has no hint colors, black is used and stored on
     * the view.
     */
    private void setTextPaintValues() {
        paintText.set(getPaint());
        paintText.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        paintFill.setColor(Color.parseColor("#BEBEBE"));
        paintStroke.setColor(Color.parseColor("#BEBEBE"));
        ColorStateList mHintTextColorStateList = getHintTextColors();

        if (mHintTextColorStateList == null) {
            mHintTextColorStateList = ColorStateList.valueOf(Color.BLACK);
            setHintTextColor(mHintTextColorStateList);
        }
        mHighlightPaintText.set(getPaint());
        mHighlightPaintText.setColor(mHintTextColorStateList.getColorForState(getDrawableState(), 0));
        mHighlightPaintStroke.setColor(highlightColor);
        mHighlightPaintFill.setColor(highlightColor);
    }

    public void setRadius(final float radius) {
        this.radius = radius;
        paintStroke.setStrokeWidth(radius / 2f);
        mHighlightPaintStroke.setStrokeWidth(radius / 2f);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setInfo(final List<CharSequence> data) {
        // At least two labels are needed because the spacing divides the width by one less than
        // the label count.
        if (data.size() < 2) {
            throw new IllegalArgumentException("cutCircles lenght must be greather than or equal to 2");
        }
        // The list is copied, so later changes to the caller's list do not reach the view.
        labels = new ArrayList<>(data);
        hasInformation = true;
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Until labels exist only the base invalidate runs. Otherwise the longest label is found
        // by character count, with the first winning ties, and its bounds are stored before the
        // paint colors are refreshed.
        if (labels != null) {
            String longerLabel = "";
            for (int i = 0; i < labels.size(); i++) {
                final String tempLabel = (String) labels.get(i);
                if (tempLabel.length() > longerLabel.length()) {
                    longerLabel = tempLabel;
                }
            }
            paintText.getTextBounds(longerLabel, 0, longerLabel.length(), labelsTextSize);
            setTextPaintValues();
        }
    }

    /**
     * When set, a reached final step in the five-step set shows the error icon instead of the
     * success icon.
     */
    private boolean isRefund = false;

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (!hasInformation) {
            return;
        }

        final int labelWidh = labelsTextSize.width();
        final int labelHeight = labelsTextSize.height();
        final int lineSize = labelWidh / 2;

        // Space reserved below the circles: the label height plus four radii.
        final float blackLabelHeight = labelHeight + radius * 4f;

        // The extra 1 matches the one pixel that measureShort adds to the requested height.
        final float usefullHeight =
                getHeight() - getPaddingTop() - getPaddingBottom() + 1 - blackLabelHeight;

        final int circleVotedPosY = (int) (usefullHeight / 2f) + getPaddingTop();


        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        final int usefullLenght = right - left;

        // Circles sit two radii below the middle of the height left over after the paddings and
        // the reserved space.
        final int circleLabelPosY = (int) (circleVotedPosY + radius * 2f);

        // Steps are spread evenly between the paddings: 5 labels across 400 pixels give a gap of
        // 100, which places circles at 0, 100, 200, 300 and 400 from the left padding.
        final double space = (usefullLenght / (double) (labels.size() - 1));

        int lastPosX = left + 0;
        // Segment i joins circle i-1 to circle i and is highlighted when i < progress, so with
        // progress 3 the first two segments are highlighted.
        for (int i = 1; i < labels.size(); i++) {
            final int posX = (int) (left + (space * i));
            canvas.drawLine(lastPosX, circleLabelPosY, posX, circleLabelPosY,
                    i < progress ? mHighlightPaintStroke : paintStroke);
            lastPosX = posX;
        }

        // Exactly five labels select the ticket, armchair, confectionery, credit card and success
        // icons. Any other count uses three icons and leaves later steps with a circle only.
        if (labels.size() == 5) {
            for (int i = 0; i < labels.size(); i++) {
                final int posX = (int) (left + (space * i));
                canvas.drawCircle(posX, circleLabelPosY, radius,
                        i < progress ? mHighlightPaintFill : paintFill);
                final String text = (String) labels.get(i);
                paintText.getTextBounds(text, 0, text.length(), bounds);
                final Integer icon;
                switch (i) {
                    case 0:
                        if (i < progress) {
                            icon = R.drawable.ic_ticket_on;
                        } else {
                            icon = R.drawable.ic_ticket_off;
                        }
                        break;
                    case 1:
                        if (i < progress) {
                            icon = R.drawable.ic_livingroom_armchair_on;
                        } else {
                            icon = R.drawable.ic_livingroom_armchair_off;
                        }
                        break;
                    case 2:
                        if (i < progress) {
                            icon = R.drawable.ic_confectionery_on;
                        } else {
                            icon = R.drawable.ic_confectionery_off;
                        }
                        break;
                    case 3:
                        if (i < progress) {
                            icon = R.drawable.ic_credit_card_on;
                        } else {
                            icon = R.drawable.ic_credit_card_off;
                        }
                        break;
                    case 4:
                        if (i < progress) {
                            if (isRefund) {
                                icon = R.drawable.ic_stepper_error_red_20dp;
                            } else {
                                icon = R.drawable.ic_success_on;
                            }
                        } else {
                            icon = R.drawable.ic_success_off;
                        }
                        break;
                    default:
                        icon = null;
                        break;
                }
                if (icon != null) {
                    // Each icon is centred on its circle and drawn the space_step dimension below
                    // the circle's centre.
                    final Bitmap bitmap = getBitmapFromVectorDrawable(getContext(), icon);
                    canvas.drawBitmap(bitmap, (posX - bitmap.getWidth() / 2), circleLabelPosY + getResources().getDimension(R.dimen.space_step), i < progress ?
                            mHighlightPaintText : paintText);
                }
            }
        } else {
            for (int i = 0; i < labels.size(); i++) {
                final int posX = (int) (left + (space * i));
                canvas.drawCircle(posX, circleLabelPosY, radius,
                        i < progress ? mHighlightPaintFill : paintFill);
                final String text = (String) labels.get(i);
                paintText.getTextBounds(text, 0, text.length(), bounds);
                final Integer icon;
                switch (i) {
                    case 0:
                        if (i < progress) {
                            icon = R.drawable.ic_reservation_red_20dp;
                        } else {
                            icon = R.drawable.ic_reservation_grey_20dp;
                        }
                        break;
                    case 1:
                        if (i < progress) {
                            icon = R.drawable.ic_stepper_chair_red_20dp;
                        } else {
                            icon = R.drawable.ic_stepper_chair_grey_20dp;
                        }
                        break;
                    case 2:
                        if (i < progress) {
                            icon = R.drawable.ic_stepper_done_red_20dp;
                        } else {
                            icon = R.drawable.ic_stepper_done_grey_20dp;
                        }
                        break;
                    default:
                        icon = null;
                        break;
                }
                if (icon != null) {
                    final Bitmap bitmap = getBitmapFromVectorDrawable(getContext(), icon);
                    canvas.drawBitmap(bitmap, (posX - bitmap.getWidth() / 2), circleLabelPosY + getResources().getDimension(R.dimen.space_step), i < progress ?
                            mHighlightPaintText : paintText);
                }
            }
        }
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size into a new ARGB_8888 bitmap; before
     * Lollipop the drawable is wrapped and mutated first, so it gets its own state.
     * Bitmap.createBitmap throws when the intrinsic width or height is not positive, which happens
     * for drawables that report no size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
    }


    /**
     * Uses the given size when it is exact. Otherwise it asks for the paddings plus twice the sum
     * of the longest label width and the diameter, capped by the parent's limit under AT_MOST. For
     * example, a 60-pixel label with radius 4 and no padding asks for (60 + 8) * 2 = 136.
     */
    private int measureLong(final int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            final int labelWidh = labelsTextSize.width();
            result = (int) (getPaddingLeft() + getPaddingRight() + (labelWidh + (radius * 2f)) * 2f);
            if (specMode == MeasureSpec.AT_MOST) { // The parent has determined an upper bound for the view
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }

        return result;
    }

    /**
     * Follows the same rule for the height, asking for the paddings, one extra pixel, the label
     * height and four radii: a 20-pixel label with radius 4 and no padding asks for 1 + 20 + 16 =
     * 37.
     */
    private int measureShort(final int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {
            final int labelHeight = labelsTextSize.height();
            result = (int) (getPaddingTop() + getPaddingBottom() + 1 + (labelHeight + radius * 4f));
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }

        return result;
    }

    /**
     * Takes effect at the next draw.
     */
    public void setRefund(boolean refund) {
        isRefund = refund;
    }
}
