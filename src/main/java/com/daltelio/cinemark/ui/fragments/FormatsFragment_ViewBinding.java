/*
 * Puts the recycler view with id recyclerview_promotions from an inflated layout into
 * FormatsFragment.mRecyclerItems, and unbind nulls that field again; a second unbind throws
 * instead of running twice.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class FormatsFragment_ViewBinding implements Unbinder {
  private FormatsFragment target;

  public FormatsFragment_ViewBinding(FormatsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FormatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;
  }
}
