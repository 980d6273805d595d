/*
 * Puts the recycler view with id recyclerview_promotions into
 * PromotionsFoodFragment.mRecyclerItems and throws if it is missing or has the wrong type. unbind
 * nulls the field again.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class PromotionsFoodFragment_ViewBinding implements Unbinder {
  private PromotionsFoodFragment target;

  public PromotionsFoodFragment_ViewBinding(PromotionsFoodFragment target, View source) {
    this.target = target;

    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionsFoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds null above and throws.
    this.target = null;

    target.mRecyclerItems = null;
  }
}
