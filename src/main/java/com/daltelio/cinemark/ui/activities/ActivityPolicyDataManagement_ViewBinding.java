/*
 * Binds the webview_content WebView to mLabContent under the given root or, in the one-argument
 * form, the window decor view, and throws if the view is missing or not a WebView. unbind clears
 * the stored target before the field, so a second call throws IllegalStateException.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;

public class ActivityPolicyDataManagement_ViewBinding extends NewBaseActivity_ViewBinding {
  private ActivityPolicyDataManagement target;

  public ActivityPolicyDataManagement_ViewBinding(ActivityPolicyDataManagement target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPolicyDataManagement_ViewBinding(ActivityPolicyDataManagement target, View source) {
    super(target, source);

    this.target = target;

    target.mLabContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mLabContent'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityPolicyDataManagement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabContent = null;

    super.unbind();
  }
}
