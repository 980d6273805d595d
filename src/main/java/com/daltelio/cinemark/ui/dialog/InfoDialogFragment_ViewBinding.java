/*
 * Wires InfoDialogFragment to its inflated layout: fills the message label, close icon and default
 * image fields. Clicks on the close icon and the continue label go to onCloseClick and
 * onContinueClick. The two clicked views are kept so unbind can detach their listeners. unbind may
 * run only once.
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

public class InfoDialogFragment_ViewBinding implements Unbinder {
  private InfoDialogFragment target;

  private View view2131296570;

  private View view2131296679;

  @UiThread
  public InfoDialogFragment_ViewBinding(final InfoDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if dialog_infor lacks the id or the view has another type. The layout
    // must therefore contain lab_update_info, img_close, img and lab_continue.
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onCloseClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    view2131296570 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap closes the dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.mImgDefault = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImgDefault'", ImageView.class);
    // The continue label gets only a click handler; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialogFragment target = this.target;
    // A second unbind throws. target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;
    target.mImgClose = null;
    target.mImgDefault = null;

    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
