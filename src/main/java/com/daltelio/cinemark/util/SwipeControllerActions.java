/*
 * Callback base whose onRightClicked receives a position and does nothing unless a subclass
 * overrides it.
 */
package com.daltelio.cinemark.util;

public abstract class SwipeControllerActions {
    public void onRightClicked(int position) {}
}
