/*
 * Looks up the three views of a favourite-theater row by id and stores them in the matching
 * TheatersAdapter.itemViewHolder fields. unbind clears those fields again.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextViewLight;

public class TheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersAdapter.itemViewHolder target;

  @UiThread
  public TheatersAdapter$itemViewHolder_ViewBinding(TheatersAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater_name, "field 'mLabTitle'", TextViewLight.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_theater, "field 'mItem'", LinearLayout.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheatersAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call find null and throw, instead of clearing
    // the fields twice.
    this.target = null;

    target.mLabTitle = null;
    target.mItem = null;
    target.mImgFav = null;
  }
}
