/*
 * Keeps a RelativeLayout square by measuring it with its width constraint used for both
 * dimensions.
 */
package com.daltelio.cinemark.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both specs come from the width, so a parent offering exactly 300 wide with any height gets a
     * 300 by 300 layout, and the children are laid out inside that square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height follows the width spec to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }

}
