/*
 * Binds the tab layout, view pager and banner image of FormatDetailActivity by id, and nulls them
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class FormatDetailActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private FormatDetailActivity target;

  public FormatDetailActivity_ViewBinding(FormatDetailActivity target) {
    // Uses the window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public FormatDetailActivity_ViewBinding(FormatDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_format, "field 'mImgFormat'", ImageView.class);
  }

  @Override
  public void unbind() {
    FormatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.mImgFormat = null;

    // The superclass unbind runs after this class's fields are cleared.
    super.unbind();
  }
}
