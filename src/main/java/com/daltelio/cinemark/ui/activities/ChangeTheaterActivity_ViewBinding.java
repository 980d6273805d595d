/*
 * Binds the cities RecyclerView onto ChangeTheaterActivity, using the decor view as the lookup
 * root by default, and nulls the field again on unbind.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChangeTheaterActivity target;

  public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeTheaterActivity target = this.target;
    // Rejects a second unbind call, since target is cleared to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
