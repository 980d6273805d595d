/*
 * Binds CinemodeDialogFragment's continue label to onContinueClick and its close icon to
 * onCloseClick through debouncing listeners. Both views are kept in fields so unbind can detach
 * the listeners and release the views.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class CinemodeDialogFragment_ViewBinding implements Unbinder {
  private CinemodeDialogFragment target;

  private View view2131296679;

  private View view2131296570;

  public CinemodeDialogFragment_ViewBinding(final CinemodeDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so binding throws if the layout lacks lab_continue or img_close.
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
    CinemodeDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
