/*
 * Attaches AboutActivity's views under the given root, or under the window decor view in the
 * one-argument form. It stores the lab_version label in mLabVersion and makes a click on lab_url
 * call openUrl. unbind reverses both and clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;

public class AboutActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private AboutActivity target;

  private View view7f09021e;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under the root or the view is not a
    // TextView, and names the field in its message.
    target.mLabVersion = Utils.findRequiredViewAsType(source, R.id.lab_version, "field 'mLabVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_url, "method 'openUrl'");
    view7f09021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabVersion = null;

    view7f09021e.setOnClickListener(null);
    view7f09021e = null;

    super.unbind();
  }
}
