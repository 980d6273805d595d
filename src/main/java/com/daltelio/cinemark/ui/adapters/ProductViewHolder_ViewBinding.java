/*
 * Attaches the image and name views of a product row to a ProductViewHolder, and releases them on
 * unbind.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class ProductViewHolder_ViewBinding implements Unbinder {

  private ProductViewHolder target;

  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws right away if the id is missing or the view has the wrong type.
    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
    target.mLabName = Utils.findRequiredViewAsType(source, R.id.lab_name, "field 'mLabName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPromotion = null;
    target.mLabName = null;
  }
}
