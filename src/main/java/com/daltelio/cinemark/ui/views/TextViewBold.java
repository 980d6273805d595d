/*
 * Draws the app's label font in bold by overriding the style hook the base constructors read.
 */
package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * The app's label in bold.
 */
public class TextViewBold extends TextView {

    public TextViewBold(Context context) {
        super(context);
    }

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the base constructor before this class's own fields are set, so it must not read
     * any.
     */
    @Override
    int typefaceStyle() {
        return Typeface.BOLD;
    }
}
