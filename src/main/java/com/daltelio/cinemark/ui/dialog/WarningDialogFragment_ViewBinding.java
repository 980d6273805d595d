/*
 * Wires the warning dialog's layout. The image and message views are looked up into the dialog's
 * fields, and taps on continue and close pass through debouncing listeners to onContinueClick and
 * onCloseClick. The two tapped views are held so unbind can remove their listeners, and unbind
 * then nulls the fields; it may be called only once.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class WarningDialogFragment_ViewBinding implements Unbinder {
  private WarningDialogFragment target;

  private View view2131296679;

  private View view2131296570;

  public WarningDialogFragment_ViewBinding(final WarningDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing or the view has a
    // different type, so dialog_warning must contain all four ids.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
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
    WarningDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mLabMessage = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
