/*
 * Connects the continue label and close icon of a MidnightDialogFragment to its onContinueClick
 * and onCloseClick handlers, and keeps each found view in a field so that unbind, which may run
 * only once, can later remove the listener.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class MidnightDialogFragment_ViewBinding implements Unbinder {
  private MidnightDialogFragment target;

  private View view2131296679;

  private View view2131296570;

  @UiThread
  public MidnightDialogFragment_ViewBinding(final MidnightDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no lab_continue view, and the description string
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view2131296679 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the main
    // thread has finished handling the first, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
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
    // Clearing target first means a second unbind throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
