/*
 * Binds MyCardsActivity's views and clicks. The constructor looks up the list and three labels in
 * the source view and assigns them to the activity's fields. It also attaches debouncing click
 * listeners that call addCard and onSelectClick. The two clickable views are kept so that unbind
 * can detach their listeners after clearing the activity's fields. unbind then hands off to the
 * base binding.
 */
package com.daltelio.cinemark.ui.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_ViewBinding;
import com.daltelio.cinemark.ui.views.TextView;

public class MyCardsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private MyCardsActivity target;

  /**
   * View carrying the add-card click listener, kept only so unbind can detach it; the next field
   * does the same for the select label.
   */
  private View view2131296651;

  private View view2131296753;

  @UiThread
  public MyCardsActivity_ViewBinding(MyCardsActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardsActivity_ViewBinding(final MyCardsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerMyCards = Utils.findRequiredViewAsType(source, R.id.recycler_my_cards, "field 'mRecyclerMyCards'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lab_add_card, "field 'mLabAdd' and method 'addCard'");
    target.mLabAdd = Utils.castView(view, R.id.lab_add_card, "field 'mLabAdd'", TextView.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_select, "field 'mLabSelect' and method 'onSelectClick'");
    target.mLabSelect = Utils.castView(view, R.id.lab_select, "field 'mLabSelect'", TextView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    target.mLabNoCards = Utils.findRequiredViewAsType(source, R.id.lab_no_cards, "field 'mLabNoCards'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardsActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMyCards = null;
    target.mLabAdd = null;
    target.mLabSelect = null;
    target.mLabNoCards = null;

    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;

    super.unbind();
  }
}
