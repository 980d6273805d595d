/*
 * Looks up each view of the purchase screen by id and assigns it to the matching field of
 * NewPurchaseActivity, on top of the bindings the base class makes. Three of the views also get
 * click listeners that call the activity's closePurchase, onContinueClick and openKart. Those
 * clickable views are kept in the viewSource fields so that unbind can detach their listeners,
 * clear every field and then let the base class undo its own bindings.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.TextviewBadge;
import com.daltelio.cinemark.ui.widget.ProgressStepsView;

/**
 * Binds the purchase screen's step bar, toolbar title, close button, continue label, timer, cart
 * badge, price and cart panel, and wires the close, continue and cart clicks.
 */
public class NewPurchaseActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private NewPurchaseActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  public NewPurchaseActivity_ViewBinding(NewPurchaseActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewPurchaseActivity_ViewBinding(final NewPurchaseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If an id is missing or the view has another type, Butterknife throws, and the quoted field
    // text appears in the error message.
    target.mProgressNewPurchase = Utils.findRequiredViewAsType(source, R.id.new_purchase_progress, "field 'mProgressNewPurchase'", ProgressStepsView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_purchase, "field 'mImgCloseAndShare' and method 'closePurchase'");
    target.mImgCloseAndShare = Utils.castView(view, R.id.close_purchase, "field 'mImgCloseAndShare'", ImageView.class);
    viewSource = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending,
    // so a quick double tap calls closePurchase once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePurchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_continue, "field 'mLabContinue' and method 'onContinueClick'");
    target.mLabContinue = Utils.castView(view, R.id.lab_continue, "field 'mLabContinue'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    target.mLabTimer = Utils.findRequiredViewAsType(source, R.id.lab_timer, "field 'mLabTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_kart, "field 'mBadge' and method 'openKart'");
    target.mBadge = Utils.castView(view, R.id.img_kart, "field 'mBadge'", TextviewBadge.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKart();
      }
    });
    target.mLabPrice = Utils.findRequiredViewAsType(source, R.id.lab_kart_price, "field 'mLabPrice'", TextView.class);
    target.mPanelKart = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mPanelKart'", CardView.class);
  }

  @Override
  public void unbind() {
    NewPurchaseActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressNewPurchase = null;
    target.mTitle = null;
    target.mImgCloseAndShare = null;
    target.mLabContinue = null;
    target.mLabTimer = null;
    target.mBadge = null;
    target.mLabPrice = null;
    target.mPanelKart = null;

    // The listeners are removed before the references are dropped, so a click after unbind cannot
    // reach the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
