/*
 * Connects a SeatsDialogFragment to its layout. It binds the seats label and routes taps on the
 * continue button, the cancel-order button and the close icon to their handler methods through
 * debouncing listeners. unbind clears the label field and all three listeners, and it throws if
 * called again.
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

public class SeatsDialogFragment_ViewBinding implements Unbinder {
  private SeatsDialogFragment target;

  /**
   * Kept for unbind, which removes the click listeners from these three views.
   */
  private View view2131296679;

  private View view2131296670;

  private View view2131296570;

  @UiThread
  public SeatsDialogFragment_ViewBinding(final SeatsDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted field name if lab_seats is missing or is not this TextView
    // type.
    target.mLabSeats = Utils.findRequiredViewAsType(source, R.id.lab_seats, "field 'mLabSeats'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    view2131296679 = view;
    // Debouncing drops a quick second tap, so the continue callback and its analytics event are
    // not fired twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_order, "method 'onCloseClick'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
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
    SeatsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mLabSeats = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
  }
}
