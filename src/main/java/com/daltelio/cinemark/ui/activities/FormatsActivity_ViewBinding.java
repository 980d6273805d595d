/*
 * Binds the single RecyclerView field of FormatsActivity from the layout id
 * recyclerview_promotions and releases it on unbind.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class FormatsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private FormatsActivity target;

  public FormatsActivity_ViewBinding(FormatsActivity target) {
    // The decor view is the search root for the id.
    this(target, target.getWindow().getDecorView());
  }

  public FormatsActivity_ViewBinding(FormatsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FormatsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;

    super.unbind();
  }
}
