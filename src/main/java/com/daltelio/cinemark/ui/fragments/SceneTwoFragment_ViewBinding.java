/*
 * Binds the single value label of a SceneTwoFragment to the lab_value view, and nulls it again in
 * unbind, which throws if called twice.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class SceneTwoFragment_ViewBinding implements Unbinder {
  private SceneTwoFragment target;

  public SceneTwoFragment_ViewBinding(SceneTwoFragment target, View source) {
    this.target = target;

    // Throws if lab_value is absent or is not the app's own TextView class.
    target.mLabMessageValues = Utils.findRequiredViewAsType(source, R.id.lab_value, "field 'mLabMessageValues'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessageValues = null;
  }
}
