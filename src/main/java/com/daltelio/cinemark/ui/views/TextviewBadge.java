package com.daltelio.cinemark.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A count shown over an icon: the cart's items, the unread notifications.
 */
public class TextviewBadge extends TextView {

    public TextviewBadge(Context context) {
        super(context);
    }

    public TextviewBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /**
     * With hideWhenZero, a count of 0 hides the badge and any other count shows it.
     */
    public void setBadgeCount(int count, boolean hideWhenZero) {
        setBadgeCount(count);
        if (hideWhenZero) {
            setVisibility(count == 0 ? GONE : VISIBLE);
        }
    }
}
