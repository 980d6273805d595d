/*
 * Wires CommonDialogFragment to its inflated layout: stores the icon, close label and continue
 * label in the fragment's fields. Clicks on the close label, continue label and close icon go to
 * onCloseClick, onContinueClick and onCloseClicked. The clicked views are kept here so unbind can
 * detach their listeners and drop the references. unbind may run only once.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  /**
   * Each of the three view fields holds a clicked view, so unbind can clear its listener.
   */
  private View view2131296670;

  private View view2131296679;

  private View view2131296570;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw if the layout lacks the id or the view has
    // another type. dialog_update_app must therefore contain img_dialog, lab_close, lab_continue
    // and img_close.
    target.mImgDialog = Utils.findRequiredViewAsType(source, R.id.img_dialog, "field 'mImgDialog'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lab_close, "field 'mLabClose' and method 'onCloseClick'");
    target.mLabClose = Utils.castView(view, R.id.lab_close, "field 'mLabClose'", TextView.class);
    view2131296670 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_continue, "field 'mLabContinue' and method 'onContinueClick'");
    target.mLabContinue = Utils.castView(view, R.id.lab_continue, "field 'mLabContinue'", TextView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    // The close icon gets a click handler but no fragment field.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // A second call throws. target is cleared before the fields, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDialog = null;
    target.mLabClose = null;
    target.mLabContinue = null;

    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
