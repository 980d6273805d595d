/*
 * Finds the seven views of a theater-by-city row by id and assigns them to
 * TheatersByCityAdapter.itemViewHolder's fields. unbind clears them again.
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
import com.daltelio.cinemark.ui.views.TextView;

public class TheatersByCityAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersByCityAdapter.itemViewHolder target;

  @UiThread
  public TheatersByCityAdapter$itemViewHolder_ViewBinding(TheatersByCityAdapter.itemViewHolder target,
      View source) {
    // Keeping target lets unbind reach the same holder later and detect a repeated call.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, and the error
    // names the field from the quoted string. The label fields are cast to the app's own TextView
    // class, not the platform one.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTitle'", TextView.class);
    target.mPanelTheater = Utils.findRequiredViewAsType(source, R.id.panel_theater, "field 'mPanelTheater'", LinearLayout.class);
    target.mLabPhone = Utils.findRequiredViewAsType(source, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mLabAddress = Utils.findRequiredViewAsType(source, R.id.lab_address, "field 'mLabAddress'", TextView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
    target.mImgTheater = Utils.findRequiredViewAsType(source, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheatersByCityAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw. The following nulls drop the holder's
    // references to its views.
    this.target = null;

    target.mLabTitle = null;
    target.mPanelTheater = null;
    target.mLabPhone = null;
    target.mLabDistance = null;
    target.mLabAddress = null;
    target.mImgFav = null;
    target.mImgTheater = null;
  }
}
