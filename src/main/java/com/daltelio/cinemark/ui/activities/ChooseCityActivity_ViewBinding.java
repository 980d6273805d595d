/*
 * Binds the cities RecyclerView and the search EditText onto ChooseCityActivity, resolving them
 * from the decor view when no root is passed. unbind nulls both fields and then delegates to the
 * base binding.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChooseCityActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChooseCityActivity target;

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseCityActivity target = this.target;
    // Throws when unbind runs twice, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtSearch = null;

    super.unbind();
  }
}
