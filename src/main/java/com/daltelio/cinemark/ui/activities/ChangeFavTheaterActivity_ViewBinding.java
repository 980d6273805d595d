/*
 * Binds the theater RecyclerView onto ChangeFavTheaterActivity, resolving it from the decor view
 * when no root view is given, and clears the binding on unbind.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeFavTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChangeFavTheaterActivity target;

  public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeFavTheaterActivity target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;

    super.unbind();
  }
}
