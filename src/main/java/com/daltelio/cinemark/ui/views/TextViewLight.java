package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's label in the light weight. The app ships only the regular cut of its font, so it is
 * drawn in that one.
 */
public class TextViewLight extends TextView {

    public TextViewLight(Context context) {
        super(context);
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
