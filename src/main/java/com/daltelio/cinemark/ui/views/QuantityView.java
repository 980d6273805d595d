/*
 * A counter whose two buttons step a quantity by one, kept between 0 and a maximum. Each change
 * goes to the listener through changeQuantity. Setting the quantity from code only updates the
 * label, and the disable and enable methods decide which buttons respond.
 */
package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A "-  n  +" counter for a ticket type. Each change goes to the listener; a tap past 0 or past
 * the maximum changes nothing and reports onLimitReached instead. A disabled button ignores taps.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {

    /**
     * In this class only onClick calls changeQuantity, and it passes programmatically as false.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }

    private static final float DISABLED_ALPHA = 0.4f;

    private final TextView mButtonRemove;
    private final TextView mLabQuantity;
    private final TextView mButtonAdd;
    private int mQuantity;
    /**
     * There is no limit until setMaxQuantity is called.
     */
    private int mMaxQuantity = Integer.MAX_VALUE;
    private OnQuantityChangeListener mListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of the addPart calls sets the layout order: minus, count, plus.
        mButtonRemove = addPart("-");
        mLabQuantity = addPart("0");
        mButtonAdd = addPart("+");
        mButtonRemove.setOnClickListener(this);
        mButtonAdd.setOnClickListener(this);
    }

    private TextView addPart(String text) {
        TextView part = new TextView(getContext());
        // 8 dp of padding on each side, turned into pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        part.setPadding(padding, padding, padding, padding);
        part.setGravity(Gravity.CENTER);
        part.setText(text);
        addView(part);
        return part;
    }

    /**
     * Only shows the quantity: the lists set it while binding a row, when the listener may still be
     * the one of the item the row showed before.
     */
    public void setQuantity(int quantity) {
        mQuantity = quantity;
        mLabQuantity.setText(String.valueOf(quantity));
    }

    public void setMaxQuantity(int maxQuantity) {
        mMaxQuantity = maxQuantity;
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        mListener = listener;
    }

    /**
     * Both buttons are turned off, whatever the quantity.
     */
    public void disableButtonsWithMinusFix() {
        setButtonEnabled(mButtonRemove, false);
        setButtonEnabled(mButtonAdd, false);
    }

    public void disabledButtonWithAdd() {
        setButtonEnabled(mButtonAdd, false);
    }

    public void enableButtons() {
        setButtonEnabled(mButtonRemove, true);
        setButtonEnabled(mButtonAdd, true);
    }

    /**
     * Blocks adding; removing stays open while something is selected.
     */
    public void disableButtonsWithMinus() {
        setButtonEnabled(mButtonAdd, false);
        // At 0 there is nothing to remove, so minus is turned off as well.
        setButtonEnabled(mButtonRemove, mQuantity > 0);
    }

    public void enableButtonsConcessions() {
        enableButtons();
    }

    private void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button stays visible, shown at 40% opacity.
        button.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    @Override
    public void onClick(View button) {
        // Disabled buttons are checked here too, so they ignore taps.
        if (!button.isEnabled()) {
            return;
        }
        // For example, at 3 with a maximum of 3, plus gives 4, which only reports onLimitReached.
        // At 0, minus gives -1 and does the same.
        int quantity = mQuantity + (button == mButtonAdd ? 1 : -1);
        if (quantity < 0 || quantity > mMaxQuantity) {
            if (mListener != null) {
                mListener.onLimitReached();
            }
        } else {
            changeQuantity(quantity, false);
        }
    }

    private void changeQuantity(int quantity, boolean programmatically) {
        // The old value is kept before assignment, so the listener gets both values.
        int oldQuantity = mQuantity;
        mQuantity = quantity;
        mLabQuantity.setText(String.valueOf(quantity));
        if (mListener != null) {
            mListener.onQuantityChanged(oldQuantity, quantity, programmatically);
        }
    }
}
