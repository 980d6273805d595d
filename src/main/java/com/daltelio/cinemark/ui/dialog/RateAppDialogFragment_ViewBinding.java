/*
 * Routes three click targets of RateAppDialogFragment to its handlers, lab_no_now to
 * onContinueClick, lab_rate to onRateClick and the close icon to onCloseClick, keeping each view
 * so that unbind, allowed once, can remove its listener.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class RateAppDialogFragment_ViewBinding implements Unbinder {
  private RateAppDialogFragment target;

  private View view2131296729;

  private View view2131296738;

  private View view2131296570;

  @UiThread
  public RateAppDialogFragment_ViewBinding(final RateAppDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if lab_no_now is missing, naming onContinueClick in the error.
    view = Utils.findRequiredView(source, R.id.lab_no_now, "method 'onContinueClick'");
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_rate, "method 'onRateClick'");
    view2131296738 = view;
    // The debouncing listener stops a quick double tap from calling onRateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a repeated unbind throws instead of touching the released views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
