/*
 * Connects a CardExpirationDialog to its inflated layout. The constructor assigns the four view
 * fields and attaches click listeners for continue, close and benefits. Each clicked view is kept
 * in a field, so unbind can detach its listener and drop every reference to the dialog and its
 * views.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class CardExpirationDialog_ViewBinding implements Unbinder {
  private CardExpirationDialog target;

  private View view2131296679;

  private View view2131296570;

  private View view2131296656;

  public CardExpirationDialog_ViewBinding(final CardExpirationDialog target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the layout lacks the id or the view has another type, so the layout
    // must contain all four views.
    target.mLabUsername = Utils.findRequiredViewAsType(source, R.id.lab_username, "field 'mLabUsername'", TextView.class);
    target.mLabTitleExpDate = Utils.findRequiredViewAsType(source, R.id.lab_title_expirationdate, "field 'mLabTitleExpDate'", TextView.class);
    target.mLabExpDate = Utils.findRequiredViewAsType(source, R.id.lab_exp_date, "field 'mLabExpDate'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loyalty_card, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinue'");
    view2131296679 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    // The close icon calls the same onContinue as the continue label.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onContinue'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_benefits, "method 'onContinueBenefits'");
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBenefits();
      }
    });
  }

  @Override
  public void unbind() {
    CardExpirationDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabUsername = null;
    target.mLabTitleExpDate = null;
    target.mLabExpDate = null;
    target.mProgressBar = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
  }
}
