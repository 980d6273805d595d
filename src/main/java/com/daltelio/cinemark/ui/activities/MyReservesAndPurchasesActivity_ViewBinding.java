/*
 * Binds MyReservesAndPurchasesActivity's card stack and empty-state label from the source view to
 * the activity's fields. The one-argument constructor uses the window's decor view as the source.
 * unbind clears both fields and then runs the base binding's unbind.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;
import com.mutualmobile.cardstack.CardStackLayout;

public class MyReservesAndPurchasesActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private MyReservesAndPurchasesActivity target;

  @UiThread
  public MyReservesAndPurchasesActivity_ViewBinding(MyReservesAndPurchasesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReservesAndPurchasesActivity_ViewBinding(MyReservesAndPurchasesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mCardStackLayout = Utils.findRequiredViewAsType(source, R.id.cardStack, "field 'mCardStackLayout'", CardStackLayout.class);
    target.mLabEmpty = Utils.findRequiredViewAsType(source, R.id.lab_empty, "field 'mLabEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReservesAndPurchasesActivity target = this.target;
    // target is nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardStackLayout = null;
    target.mLabEmpty = null;

    super.unbind();
  }
}
