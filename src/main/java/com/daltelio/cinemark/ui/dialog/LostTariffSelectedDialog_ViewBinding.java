/*
 * Binds LostTariffSelectedDialog to its layout: lab_message goes to mLabMessage, and lab_accept,
 * lab_cancel and img_close call onContinueSelected, onDismiss and onClose. The three clickable
 * views are kept in fields so unbind can detach their listeners, and unbind throws if it is called
 * a second time.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class LostTariffSelectedDialog_ViewBinding implements Unbinder {
  private LostTariffSelectedDialog target;

  /**
   * view7f0901a7, view7f090193 and view7f09013a hold the accept, cancel and close views so that
   * unbind can clear their listeners.
   */
  private View view7f0901a7;

  private View view7f090193;

  private View view7f09013a;

  @UiThread
  public LostTariffSelectedDialog_ViewBinding(final LostTariffSelectedDialog target, View source) {
    this.target = target;

    View view;
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_accept, "method 'onContinueSelected'");
    view7f0901a7 = view;
    // Debounced listeners drop a quick repeat tap, so one double tap does not report a choice
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onDismiss'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LostTariffSelectedDialog target = this.target;
    // target is cleared before the views are, which is how a second unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
