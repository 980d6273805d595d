/*
 * Binds the views of SelectPurchaseOrReserveDialogFragment. The constructor looks up the reserve,
 * buy and close views, stores the reserve view in mLabReserve and attaches click listeners that
 * call the matching target methods. unbind undoes all of this and can run only once per binding.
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

public class SelectPurchaseOrReserveDialogFragment_ViewBinding implements Unbinder {
  private SelectPurchaseOrReserveDialogFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f0901e8;

  private View view7f090192;

  private View view7f09013a;

  @UiThread
  public SelectPurchaseOrReserveDialogFragment_ViewBinding(final SelectPurchaseOrReserveDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.lab_reserve, "field 'mLabReserve' and method 'onReserveClick'");
    target.mLabReserve = Utils.castView(view, R.id.lab_reserve, "field 'mLabReserve'", TextView.class);
    view7f0901e8 = view;
    // A DebouncingOnClickListener drops a click that follows another too closely, so one tap
    // cannot fire onReserveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_buy, "method 'onBuyClick'");
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
    view7f09013a = view;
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
    SelectPurchaseOrReserveDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabReserve = null;

    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
