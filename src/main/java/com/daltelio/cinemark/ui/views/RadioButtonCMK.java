/*
 * A radio button that draws its text in a font loaded from the app's assets. Each of the three
 * constructors calls init after super.
 */
package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RadioButtonCMK extends AppCompatRadioButton {
    public RadioButtonCMK(Context context) {
        super(context);
        init();
    }

    public RadioButtonCMK(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonCMK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super, so it replaces any typeface set from XML attributes. It loads the font
     * from the asset file again for every button built.
     */
    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Poppins-Regular.ttf");
        setTypeface(tf);
    }
}
