/*
 * Binds the five views of one card row to the fields of CardsAdapter.itemViewHolder and releases
 * them again; ButterKnife.bind in the holder's constructor relies on this class.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class CardsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.itemViewHolder target;

  /**
   * Looks up each view under its id in the row and casts it; findRequiredViewAsType throws an
   * exception naming the field if an id is absent or its view has another type.
   */
  @UiThread
  public CardsAdapter$itemViewHolder_ViewBinding(CardsAdapter.itemViewHolder target, View source) {
    this.target = target;

    target.mLabCardName = Utils.findRequiredViewAsType(source, R.id.lab_card_name, "field 'mLabCardName'", TextView.class);
    target.mLabCardNumber = Utils.findRequiredViewAsType(source, R.id.lab_card_number, "field 'mLabCardNumber'", TextView.class);
    target.mImgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'mImgCard'", ImageView.class);
    target.mChkCardSelected = Utils.findRequiredViewAsType(source, R.id.chk_card_selected, "field 'mChkCardSelected'", CheckBox.class);
    target.mPanelCard = Utils.findRequiredViewAsType(source, R.id.panel_card, "field 'mPanelCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.itemViewHolder target = this.target;
    // unbind is one-shot: clearing target first makes a second call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabCardName = null;
    target.mLabCardNumber = null;
    target.mImgCard = null;
    target.mChkCardSelected = null;
    target.mPanelCard = null;
  }
}
