/*
 * Routes the retry label and close icon of NoInternetConnection to onRetryClick and onImageClose,
 * and keeps both views so that unbind, which a second call makes throw, can remove their
 * listeners.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class NoInternetConnection_ViewBinding implements Unbinder {
  private NoInternetConnection target;

  private View view2131296746;

  private View view2131296570;

  @UiThread
  public NoInternetConnection_ViewBinding(final NoInternetConnection target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no lab_retry view, naming onRetryClick in the error.
    view = Utils.findRequiredView(source, R.id.lab_retry, "method 'onRetryClick'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onImageClose'");
    view2131296570 = view;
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
    // target is cleared before the listeners are removed, so any later unbind call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
