/*
 * Stand-in for CardStack (com.mutualmobile.android:cardstack, which the registry does not serve):
 * the adapter that makes the cards of a CardStackLayout. Only the members the app calls or
 * overrides.
 */
package com.mutualmobile.cardstack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardStackAdapter {

    public CardStackAdapter(Context context) {
    }

    /** The card at this position, made for the given stack. */
    public abstract View createView(int position, ViewGroup container);

    public abstract int getCount();
}
