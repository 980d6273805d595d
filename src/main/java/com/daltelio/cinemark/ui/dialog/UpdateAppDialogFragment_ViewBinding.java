/*
 * Binds only the close icon of an update dialog: its taps go through a debouncing listener to
 * CloseDialog, and unbind removes that listener and clears both the held view and the target.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class UpdateAppDialogFragment_ViewBinding implements Unbinder {
  private UpdateAppDialogFragment target;

  private View view2131296570;

  public UpdateAppDialogFragment_ViewBinding(final UpdateAppDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'CloseDialog'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppDialogFragment target = this.target;
    // Nulling target first makes any later unbind fail at the check above instead of reaching a
    // view field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
