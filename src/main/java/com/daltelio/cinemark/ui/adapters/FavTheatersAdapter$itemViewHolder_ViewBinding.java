/*
 * Connects the eight views of a favourite-theater row, its texts, images, panel and progress
 * spinner, to the fields of FavTheatersAdapter.itemViewHolder and releases them on unbind. The
 * TextView type here is the app's own view class from its views package, not the platform one.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class FavTheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private FavTheatersAdapter.itemViewHolder target;

  /**
   * Each view is found under its id and cast to the field's type; a missing id or wrong type makes
   * findRequiredViewAsType throw, naming the field in its message.
   */
  @UiThread
  public FavTheatersAdapter$itemViewHolder_ViewBinding(FavTheatersAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTitle'", TextView.class);
    target.mLabPhone = Utils.findRequiredViewAsType(source, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mLabAddress = Utils.findRequiredViewAsType(source, R.id.lab_address, "field 'mLabAddress'", TextView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
    target.mPanel = Utils.findRequiredViewAsType(source, R.id.panel_theater, "field 'mPanel'", LinearLayout.class);
    target.mImgTheater = Utils.findRequiredViewAsType(source, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FavTheatersAdapter.itemViewHolder target = this.target;
    // Clearing target before the fields makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields set in the constructor are nulled so the holder no longer refers to the
    // row's views.
    target.mLabTitle = null;
    target.mLabPhone = null;
    target.mLabDistance = null;
    target.mLabAddress = null;
    target.mImgFav = null;
    target.mPanel = null;
    target.mImgTheater = null;
    target.progressLoading = null;
  }
}
