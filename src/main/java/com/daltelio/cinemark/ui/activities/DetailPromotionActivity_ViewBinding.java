/*
 * Connects the six view fields of DetailPromotionActivity to views found by id in a given root,
 * and releases them again on unbind. The constructor does the binding; unbind may run only once
 * per binding.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailPromotionActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private DetailPromotionActivity target;

  public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name identifies the field in that error.
    target.mLabDates = Utils.findRequiredViewAsType(source, R.id.lab_dates, "field 'mLabDates'", TextView.class);
    target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_conditions, "field 'mLabConditions'", TextView.class);
    target.mLabDescription = Utils.findRequiredViewAsType(source, R.id.lab_description, "field 'mLabDescription'", TextView.class);
    target.mLabTitlePromotion = Utils.findRequiredViewAsType(source, R.id.lab_title_promotion, "field 'mLabTitlePromotion'", TextView.class);
    target.mLabTitleConditions = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitleConditions'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailPromotionActivity target = this.target;
    // target is nulled below, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabDates = null;
    target.mLabConditions = null;
    target.mLabDescription = null;
    target.mLabTitlePromotion = null;
    target.mLabTitleConditions = null;
    target.mImgPromotion = null;

    // The superclass releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
