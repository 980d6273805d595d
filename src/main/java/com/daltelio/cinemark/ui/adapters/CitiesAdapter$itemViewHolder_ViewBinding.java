/*
 * Binds the city name label and the clickable panel of a CitiesAdapter row to the holder's fields
 * and clears them on unbind.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextViewLight;

public class CitiesAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private CitiesAdapter.itemViewHolder target;

  /**
   * Each lookup throws if its id is missing from the row or holds a view of another type.
   */
  @UiThread
  public CitiesAdapter$itemViewHolder_ViewBinding(CitiesAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_city_name, "field 'mLabTitle'", TextViewLight.class);
    target.mPanelCity = Utils.findRequiredViewAsType(source, R.id.panel_city, "field 'mPanelCity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CitiesAdapter.itemViewHolder target = this.target;
    // Clearing target makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mPanelCity = null;
  }
}
