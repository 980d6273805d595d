/*
 * Binds the toolbar and title label of NewBaseActivity, found by id under the window's decor view,
 * and clears both again on unbind.
 */
package com.daltelio.cinemark.ui.activities.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class NewBaseActivity_ViewBinding implements Unbinder {
  private NewBaseActivity target;

  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewBaseActivity_ViewBinding(NewBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so every
    // layout named by getLayoutResource needs a Toolbar with id toolbar and a TextView with id
    // toolbar_title.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBaseActivity target = this.target;
    // A second unbind fails at once instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
