/*
 * Binds the favourite-theater activity's toolbar, recycler and city label from a root view and
 * wires the city label and continue button to its click methods; unbind clears those fields and
 * detaches both listeners.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextViewLight;

public class ChooseFavTheaterActivity_ViewBinding implements Unbinder {
  private ChooseFavTheaterActivity target;

  private View view7f0a0053;

  private View view7f0a0284;

  public ChooseFavTheaterActivity_ViewBinding(ChooseFavTheaterActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFavTheaterActivity_ViewBinding(final ChooseFavTheaterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    // One lookup serves both the label field and its click handler; each required lookup throws if
    // the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.lab_city_selected, "field 'mLabCitySelected' and method 'onCityClick'");
    target.mLabCitySelected = Utils.castView(view, R.id.lab_city_selected, "field 'mLabCitySelected'", TextViewLight.class);
    // The clickable views are kept so that unbind can remove their listeners.
    view7f0a0284 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick();
      }
    });
    // The continue button has no field and is looked up only to attach onContinueClick.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    view7f0a0053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFavTheaterActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerTheaters = null;
    target.mLabCitySelected = null;

    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;
  }
}
