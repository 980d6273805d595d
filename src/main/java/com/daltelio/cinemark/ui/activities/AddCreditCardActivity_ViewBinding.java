/*
 * Binds the credit-card form's views and two click handlers onto an AddCreditCardActivity, and
 * undoes that binding later. The one-argument constructor uses the window's decor view as the root
 * for lookups. The two-argument constructor lets the base binding run first, then assigns each
 * required view to the activity's fields. It also wires the add control to addCard and the scan
 * control to scanCard. unbind clears the fields and listeners before delegating to the base class,
 * and it can run only once per instance.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.widget.CustomFontEditText;

public class AddCreditCardActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind, where null becomes the marker that the bindings were
   * already cleared.
   */
  private AddCreditCardActivity target;

  /**
   * Kept only so unbind can detach the click listener from the add control.
   */
  private View viewSource;

  /**
   * Kept only so unbind can detach the click listener from the scan control.
   */
  private View viewSource1;

  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCreditCardActivity_ViewBinding(final AddCreditCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or has another type, and the quoted
    // description names the field in that error; the layout must contain every id below.
    target.mChkSaveCard = Utils.findRequiredViewAsType(source, R.id.checkbox_save_this_card, "field 'mChkSaveCard'", CheckBox.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_payment_edit_user, "field 'mTxtUserName'", CustomFontEditText.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_payment_credit_card, "field 'mTxtCardNumber'", CustomFontEditText.class);
    target.mTxtCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.txt_payment_expiration_month, "field 'mTxtCardExpirationDate'", CustomFontEditText.class);
    target.mImgCardTrademark = Utils.findRequiredViewAsType(source, R.id.img_card_logo, "field 'mImgCardTrademark'", ImageView.class);
    target.mTxtCardCode = Utils.findRequiredViewAsType(source, R.id.txt_payment_security_code, "field 'mTxtCardCode'", CustomFontEditText.class);
    target.mTxtDocument = Utils.findRequiredViewAsType(source, R.id.txt_payment_personal_id, "field 'mTxtDocument'", CustomFontEditText.class);
    target.mLabPayu = Utils.findRequiredViewAsType(source, R.id.lab_payment_payu_url, "field 'mLabPayu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_add, "method 'addCard'");
    viewSource = view;
    // The debouncing listener swallows rapid repeated taps, so one burst of taps calls addCard
    // once rather than submitting the card several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan_card, "method 'scanCard'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddCreditCardActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChkSaveCard = null;
    target.mTxtUserName = null;
    target.mTxtCardNumber = null;
    target.mTxtCardExpirationDate = null;
    target.mImgCardTrademark = null;
    target.mTxtCardCode = null;
    target.mTxtDocument = null;
    target.mLabPayu = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous classes that capture the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;

    // The base bindings are released last, after this subclass's own fields.
    super.unbind();
  }
}
