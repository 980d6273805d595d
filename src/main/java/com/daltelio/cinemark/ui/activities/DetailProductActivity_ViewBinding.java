/*
 * Binds the product screen's description, title label and image on top of the base activity's
 * bindings, and unbind clears them before the base bindings are released.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailProductActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private DetailProductActivity target;

  public DetailProductActivity_ViewBinding(DetailProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailProductActivity_ViewBinding(DetailProductActivity target, View source) {
    // The base bindings are made first, then this screen's three views.
    super(target, source);

    this.target = target;

    target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_conditions, "field 'mLabConditions'", TextView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitle'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailProductActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabConditions = null;
    target.mLabTitle = null;
    target.mImgPromotion = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
