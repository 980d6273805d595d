/*
 * Attaches the close-icon click of CinemarkAlertDialogFragmentLarge to onCloseClick and removes it
 * again on unbind.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.daltelio.cinemark.R;

public class CinemarkAlertDialogFragmentLarge_ViewBinding implements Unbinder {
  private CinemarkAlertDialogFragmentLarge target;

  private View view2131296570;

  public CinemarkAlertDialogFragmentLarge_ViewBinding(final CinemarkAlertDialogFragmentLarge target,
      View source) {
    this.target = target;

    View view;
    // Plain findViewById is used because the inflated layout may have no close icon. The listener
    // and the saved view exist only when the icon is found, so unbind checks for null before
    // clearing.
    view = source.findViewById(R.id.img_close);
    if (view != null) {
      view2131296570 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    CinemarkAlertDialogFragmentLarge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view2131296570 != null) {
      view2131296570.setOnClickListener(null);
      view2131296570 = null;
    }
  }
}
