/*
 * Binds CloseTimerDialogFragment's continue label to onContinueClick and its close icon to
 * onCloseClick, using listeners that drop rapid repeat clicks. The views are stored so that unbind
 * can remove both listeners and release the views.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class CloseTimerDialogFragment_ViewBinding implements Unbinder {
  private CloseTimerDialogFragment target;

  private View view2131296679;

  private View view2131296570;

  public CloseTimerDialogFragment_ViewBinding(final CloseTimerDialogFragment target, View source) {
    this.target = target;

    View view;
    // The layout must contain lab_continue and img_close, otherwise these required lookups throw
    // while binding.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view2131296679 = view;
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
  public void unbind() {
    CloseTimerDialogFragment target = this.target;
    // Target is set to null on the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
