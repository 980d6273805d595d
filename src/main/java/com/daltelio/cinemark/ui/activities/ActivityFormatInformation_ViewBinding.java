/*
 * Binds ActivityFormatInformation's lab_information label and img_format image to its fields,
 * under the given root or, in the one-argument form, the window decor view. Each lookup throws if
 * its view is missing or of the wrong type. unbind clears the stored target before the fields, so
 * calling it a second time throws IllegalStateException.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;

public class ActivityFormatInformation_ViewBinding extends NewBaseActivity_ViewBinding {
  private ActivityFormatInformation target;

  public ActivityFormatInformation_ViewBinding(ActivityFormatInformation target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFormatInformation_ViewBinding(ActivityFormatInformation target, View source) {
    super(target, source);

    this.target = target;

    target.mLabDescription = Utils.findRequiredViewAsType(source, R.id.lab_information, "field 'mLabDescription'", TextView.class);
    target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_format, "field 'mImgFormat'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityFormatInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabDescription = null;
    target.mImgFormat = null;

    super.unbind();
  }
}
