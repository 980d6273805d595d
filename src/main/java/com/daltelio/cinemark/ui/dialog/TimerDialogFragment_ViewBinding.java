/*
 * Connects a timer dialog's layout to the dialog. The constructor looks up the time label and
 * sends taps on the continue and close views to the dialog's handlers. It keeps those two views so
 * unbind can detach their listeners and drop every reference, after which the binding cannot be
 * used again.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class TimerDialogFragment_ViewBinding implements Unbinder {
  private TimerDialogFragment target;

  private View view2131296679;

  private View view2131296570;

  public TimerDialogFragment_ViewBinding(final TimerDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming 'mLabTime' in its message, if source has no lab_time
    // view or that view is not this TextView type.
    target.mLabTime = Utils.findRequiredViewAsType(source, R.id.lab_time, "field 'mLabTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_continue, "method 'onContinueClick'");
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
    TimerDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTime = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
