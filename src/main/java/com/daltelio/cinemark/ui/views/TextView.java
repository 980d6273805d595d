package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text label, in its font (the one RadioButtonCMK loads). The Bold, Light and Medium
 * labels are this one with another weight.
 */
public class TextView extends AppCompatTextView {

    static final String FONT = "fonts/Poppins-Regular.ttf";

    public TextView(Context context) {
        super(context);
        init();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT), typefaceStyle());
    }

    /**
     * The weight the subclasses draw the font in.
     */
    int typefaceStyle() {
        return Typeface.NORMAL;
    }
}
