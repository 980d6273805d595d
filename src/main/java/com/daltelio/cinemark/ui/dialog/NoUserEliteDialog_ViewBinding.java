/*
 * Binds the price label of NoUserEliteDialog and routes clicks on its four views to its handlers:
 * cancel and close both to onContinue, benefits to onContinueBenefits and register to onRegister,
 * while unbind, allowed once, clears the field and all four listeners.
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

public class NoUserEliteDialog_ViewBinding implements Unbinder {
  private NoUserEliteDialog target;

  private View view2131296659;

  private View view2131296570;

  private View view2131296656;

  private View view2131296742;

  @UiThread
  public NoUserEliteDialog_ViewBinding(final NoUserEliteDialog target, View source) {
    this.target = target;

    View view;
    target.mLabCardValue = Utils.findRequiredViewAsType(source, R.id.lab_value, "field 'mLabCardValue'", TextView.class);
    // lab_cancel and img_close each get their own listener but call the same handler, matching the
    // two ids listed on onContinue.
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onContinue'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onContinue'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    // Only the benefits label triggers onContinueBenefits.
    view = Utils.findRequiredView(source, R.id.lab_benefits, "method 'onContinueBenefits'");
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBenefits();
      }
    });
    // Only the register label triggers onRegister.
    view = Utils.findRequiredView(source, R.id.lab_register, "method 'onRegister'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets mLabCardValue be cleared after this.target is nulled.
    NoUserEliteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabCardValue = null;

    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
  }
}
