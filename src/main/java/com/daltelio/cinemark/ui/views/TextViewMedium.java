package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's label in the medium weight. The app ships only the regular cut of its font, so it is
 * drawn in that one.
 */
public class TextViewMedium extends TextView {

    public TextViewMedium(Context context) {
        super(context);
    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
