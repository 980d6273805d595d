/*
 * Wires the purchase-confirmation screen's views into a PurchaseConfirmFragment and later releases
 * them. The constructor looks up each view by id inside the inflated source layout. It casts the
 * view to the field's declared type and stores it directly in the fragment's field. Six of those
 * views also get click listeners that call back into fragment methods. Each clickable view is also
 * kept in a private field of this class, so that unbind can detach its listener after nulling the
 * fragment's fields. A missing id or a wrong widget type stops construction with an exception
 * instead of leaving a field null.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.widget.CustomTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PurchaseConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PurchaseConfirmFragment target;

  /**
   * Holds the card-selection label only so unbind can remove its click listener. The other five
   * View fields below do the same for their own clickable views.
   */
  private View view2131296663;

  private View view2131297167;

  private View view2131297163;

  private View view2131296602;

  private View view2131296518;

  private View view2131296651;

  /**
   * Must run after the layout is inflated, because source has to contain every id looked up here.
   * target is final because each anonymous listener captures it and calls fragment methods on
   * click.
   */
  public PurchaseConfirmFragment_ViewBinding(final PurchaseConfirmFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a typed field and a click listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is absent from source or
    // the view is not of the given class. The quoted string names the field in that message.
    // TextView here is the app's own views class, so the layout must use that class or a subclass
    // of it, not the platform TextView.
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mPanelPayment = Utils.findRequiredViewAsType(source, R.id.panel_payment, "field 'mPanelPayment'", LinearLayout.class);
    target.mPanelOrderInfo = Utils.findRequiredViewAsType(source, R.id.panel_order_info, "field 'mPanelOrderInfo'", LinearLayout.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.mPanelNoCard = Utils.findRequiredViewAsType(source, R.id.panel_no_card, "field 'mPanelNoCard'", LinearLayout.class);
    target.mLabPayu = Utils.findRequiredViewAsType(source, R.id.lbl_payu, "field 'mLabPayu'", TextView.class);
    target.mPanelSaveCard = Utils.findRequiredViewAsType(source, R.id.panel_save_card, "field 'mPanelSaveCard'", LinearLayout.class);
    target.mPanelUserCard = Utils.findRequiredViewAsType(source, R.id.panel_user_card, "field 'mPanelUserCard'", LinearLayout.class);
    target.mLabTerms = Utils.findRequiredViewAsType(source, R.id.lab_terms, "field 'mLabTerms'", TextView.class);
    // The lookup is split into findRequiredView plus castView because the uncast View is also
    // needed to attach the listener. The message text names both the field and the handler method,
    // so a failure points at both.
    view = Utils.findRequiredView(source, R.id.lab_card_selected, "field 'mLabCardSelected' and method 'openMyCards'");
    target.mLabCardSelected = Utils.castView(view, R.id.lab_card_selected, "field 'mLabCardSelected'", TextView.class);
    view2131296663 = view;
    // A debouncing listener lets one click through, then ignores further clicks on any debouncing
    // listener until a task posted to the main thread re-enables them. So a quick double tap calls
    // openMyCards only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyCards();
      }
    });
    // Uses the same split lookup as above. The view is stored as a CustomTextInputEditText and
    // also forwards taps to onInstallmentsClick.
    view = Utils.findRequiredView(source, R.id.txt_card_installments_number, "field 'mTxtCardInstallmentsNumber' and method 'onInstallmentsClick'");
    target.mTxtCardInstallmentsNumber = Utils.castView(view, R.id.txt_card_installments_number, "field 'mTxtCardInstallmentsNumber'", CustomTextInputEditText.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallmentsClick();
      }
    });
    // These edit-text fields get no listener, so unbind only nulls them and this class keeps no
    // extra reference to them.
    target.mTxtCardName = Utils.findRequiredViewAsType(source, R.id.txt_card_name, "field 'mTxtCardName'", CustomTextInputEditText.class);
    target.mTxtDocumentId = Utils.findRequiredViewAsType(source, R.id.txt_documentid_card, "field 'mTxtDocumentId'", CustomTextInputEditText.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", CustomTextInputEditText.class);
    target.mTxtPhoneCard = Utils.findRequiredViewAsType(source, R.id.txt_phone_card, "field 'mTxtPhoneCard'", CustomTextInputEditText.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", CustomTextInputEditText.class);
    // Taps on the bill input are routed to onNumberBill. unbind later removes this listener
    // through view2131297163.
    view = Utils.findRequiredView(source, R.id.txt_card_bill, "field 'mTxtCardBill' and method 'onNumberBill'");
    target.mTxtCardBill = Utils.castView(view, R.id.txt_card_bill, "field 'mTxtCardBill'", CustomTextInputEditText.class);
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberBill();
      }
    });
    target.mTxtCardExpirationDate = Utils.findRequiredViewAsType(source, R.id.txt_card_expiration_date, "field 'mTxtCardExpirationDate'", CustomTextInputEditText.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'mTxtCardNumber'", CustomTextInputEditText.class);
    target.mImgCardTrademark = Utils.findRequiredViewAsType(source, R.id.img_payment_type, "field 'mImgCardTrademark'", ImageView.class);
    target.mTxtCardCode = Utils.findRequiredViewAsType(source, R.id.txt_card_code, "field 'mTxtCardCode'", CustomTextInputEditText.class);
    target.mChkTermConditions = Utils.findRequiredViewAsType(source, R.id.chk_terms_conditions, "field 'mChkTermConditions'", CheckBox.class);
    target.chkSaveCard = Utils.findRequiredViewAsType(source, R.id.chk_save_card, "field 'chkSaveCard'", CheckBox.class);
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", RelativeLayout.class);
    target.panelMovie = Utils.findRequiredViewAsType(source, R.id.panelMovie, "field 'panelMovie'", LinearLayout.class);
    // The scan icon is both a stored field and the trigger for scanCard.
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'mImgScan' and method 'scanCard'");
    target.mImgScan = Utils.castView(view, R.id.img_scan, "field 'mImgScan'", ImageView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanCard();
      }
    });
    // The TextInputLayout wrappers are bound separately from the edit-texts inside them. Each
    // layer needs its own id in the layout, or construction fails.
    target.mInputTxtCard = Utils.findRequiredViewAsType(source, R.id.input_txt_card, "field 'mInputTxtCard'", TextInputLayout.class);
    target.mInputTxtDni = Utils.findRequiredViewAsType(source, R.id.input_txt_dni, "field 'mInputTxtDni'", TextInputLayout.class);
    target.mInputTxtPhone = Utils.findRequiredViewAsType(source, R.id.input_txt_phone, "field 'mInputTxtPhone'", TextInputLayout.class);
    target.mInputTxtCardExpiration = Utils.findRequiredViewAsType(source, R.id.input_txt_card_expiration, "field 'mInputTxtCardExpiration'", TextInputLayout.class);
    target.mInputTxtCVV = Utils.findRequiredViewAsType(source, R.id.input_txt_cvv, "field 'mInputTxtCVV'", TextInputLayout.class);
    target.mInputTxtNumberInstallments = Utils.findRequiredViewAsType(source, R.id.input_number_installments, "field 'mInputTxtNumberInstallments'", TextInputLayout.class);
    target.mInputTxtEmail = Utils.findRequiredViewAsType(source, R.id.input_txt_email, "field 'mInputTxtEmail'", TextInputLayout.class);
    // mUnderlineView is declared as a plain View, so findRequiredView is enough and no cast is
    // done. It still throws if the id is absent.
    target.mUnderlineView = Utils.findRequiredView(source, R.id.underline_view, "field 'mUnderlineView'");
    // onRankingClic receives the clicked view v. The other five handlers in this class take no
    // arguments.
    view = Utils.findRequiredView(source, R.id.film_ranking, "field 'mFilmRanking' and method 'onRankingClic'");
    target.mFilmRanking = Utils.castView(view, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankingClic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_add_card, "field 'labAddCard' and method 'addCard'");
    target.labAddCard = Utils.castView(view, R.id.lab_add_card, "field 'labAddCard'", TextView.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCard();
      }
    });
    // From here to the end, only fields are bound. The concessions list, the second payment panel
    // and its inputs, and the web view are all required in the same layout as the card form.
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recycler_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
    target.txtCvv = Utils.findRequiredViewAsType(source, R.id.txt_card_cvv, "field 'txtCvv'", CustomTextInputEditText.class);
    target.panelPse = Utils.findRequiredViewAsType(source, R.id.panel_pse, "field 'panelPse'", LinearLayout.class);
    target.editKindPerson = Utils.findRequiredViewAsType(source, R.id.edit_kind_person, "field 'editKindPerson'", CustomTextInputEditText.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", CustomTextInputEditText.class);
    // editEmailPse and mTxtEmail are two distinct views with separate ids, edit_email and
    // txt_email.
    target.editEmailPse = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmailPse'", CustomTextInputEditText.class);
    target.editNameOwner = Utils.findRequiredViewAsType(source, R.id.edit_name_owner, "field 'editNameOwner'", CustomTextInputEditText.class);
    target.editDocumentType = Utils.findRequiredViewAsType(source, R.id.edit_document_type, "field 'editDocumentType'", CustomTextInputEditText.class);
    target.editDocumentNumber = Utils.findRequiredViewAsType(source, R.id.edit_document_number, "field 'editDocumentNumber'", CustomTextInputEditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editPhoneNumber'", CustomTextInputEditText.class);
    target.webviewPse = Utils.findRequiredViewAsType(source, R.id.webview_pse, "field 'webviewPse'", WebView.class);
    target.contentDetail = Utils.findRequiredViewAsType(source, R.id.content_detail, "field 'contentDetail'", LinearLayout.class);
    target.contentPayU = Utils.findRequiredViewAsType(source, R.id.content_payu, "field 'contentPayU'", LinearLayout.class);
    target.contentPse = Utils.findRequiredViewAsType(source, R.id.content_pse, "field 'contentPse'", LinearLayout.class);
    target.panelTerms = Utils.findRequiredViewAsType(source, R.id.panel_terms, "field 'panelTerms'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseConfirmFragment target = this.target;
    // A second unbind call throws here, because the first call already set this.target to null.
    // The local copy keeps the fragment reachable for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views after unbind. Any of these fields
    // read afterwards is null.
    target.mLabTickets = null;
    target.mLabTicketsPrices = null;
    target.mLabTax = null;
    target.mPanelPayment = null;
    target.mPanelOrderInfo = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mPanelNoCard = null;
    target.mLabPayu = null;
    target.mPanelSaveCard = null;
    target.mPanelUserCard = null;
    target.mLabTerms = null;
    target.mLabCardSelected = null;
    target.mTxtCardInstallmentsNumber = null;
    target.mTxtCardName = null;
    target.mTxtDocumentId = null;
    target.mTxtPhone = null;
    target.mTxtPhoneCard = null;
    target.mTxtEmail = null;
    target.mTxtCardBill = null;
    target.mTxtCardExpirationDate = null;
    target.mTxtCardNumber = null;
    target.mImgCardTrademark = null;
    target.mTxtCardCode = null;
    target.mChkTermConditions = null;
    target.chkSaveCard = null;
    target.mPanelSeats = null;
    target.mPanelTax = null;
    target.panelMovie = null;
    target.mImgScan = null;
    target.mInputTxtCard = null;
    target.mInputTxtDni = null;
    target.mInputTxtPhone = null;
    target.mInputTxtCardExpiration = null;
    target.mInputTxtCVV = null;
    target.mInputTxtNumberInstallments = null;
    target.mInputTxtEmail = null;
    target.mUnderlineView = null;
    target.mFilmRanking = null;
    target.labAddCard = null;
    target.mRecyclerConcessions = null;
    target.mLabHeaderConcessions = null;
    target.txtCvv = null;
    target.panelPse = null;
    target.editKindPerson = null;
    target.editBank = null;
    target.editEmailPse = null;
    target.editNameOwner = null;
    target.editDocumentType = null;
    target.editDocumentNumber = null;
    target.editPhoneNumber = null;
    target.webviewPse = null;
    target.contentDetail = null;
    target.contentPayU = null;
    target.contentPse = null;
    target.panelTerms = null;

    // Clearing each listener drops the anonymous listener that captured the fragment, so the view
    // no longer keeps the fragment reachable. Each view field is then nulled as well.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
