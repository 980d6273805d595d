/*
 * Stand-in for CardStack (com.mutualmobile.android:cardstack, which the registry does not serve).
 * The adapter's cards are stacked, each lower than the one before by a strip through which the
 * cards under it show. A tap on a card shows it alone at the top; another tap puts the stack
 * back. Only the members the app calls.
 */
package com.mutualmobile.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CardStackLayout extends FrameLayout {

    private static final int STRIP_DP = 56;

    private int selected = -1;

    public CardStackLayout(Context context) {
        this(context, null);
    }

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CardStackAdapter adapter) {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = adapter.createView(i, this);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            addView(card, params instanceof LayoutParams ? (LayoutParams) params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            card.setOnClickListener(v -> select(position));
        }
        arrange();
    }

    public void removeAdapter() {
        removeAllViews();
        selected = -1;
    }

    private void select(int position) {
        selected = selected == position ? -1 : position;
        arrange();
    }

    private void arrange() {
        int strip = Math.round(STRIP_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.topMargin = selected < 0 ? i * strip : 0;
            card.setLayoutParams(params);
            card.setVisibility(selected < 0 || selected == i ? VISIBLE : GONE);
        }
    }
}
