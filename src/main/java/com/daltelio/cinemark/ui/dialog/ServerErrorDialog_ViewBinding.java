/*
 * Binds the views of ServerErrorDialog. The constructor fills mLabMessage and mLabRetry and
 * attaches debounced click listeners to the retry and close views, which call onRetryClick and
 * onImageClose. unbind clears both fields and both listeners, and fails if called again.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class ServerErrorDialog_ViewBinding implements Unbinder {
  private ServerErrorDialog target;

  /**
   * The views with click listeners are kept so that unbind can detach them.
   */
  private View view7f0901ea;

  private View view7f09013a;

  @UiThread
  public ServerErrorDialog_ViewBinding(final ServerErrorDialog target, View source) {
    this.target = target;

    View view;
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    // A missing id makes findRequiredView throw. castView then throws if the view is not the
    // project's TextView.
    view = Utils.findRequiredView(source, R.id.lab_retry, "field 'mLabRetry' and method 'onRetryClick'");
    target.mLabRetry = Utils.castView(view, R.id.lab_retry, "field 'mLabRetry'", TextView.class);
    view7f0901ea = view;
    // The debouncing listener ignores a click that comes too soon after the last one, so retry
    // cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onImageClose'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerErrorDialog target = this.target;
    // The binding clears itself only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;
    target.mLabRetry = null;

    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
