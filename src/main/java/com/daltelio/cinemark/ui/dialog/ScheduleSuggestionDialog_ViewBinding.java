/*
 * Connects a ScheduleSuggestionDialog to its inflated layout. The constructor looks up each bound
 * view by id in source, casts it and stores it in the dialog's fields, and it sends taps on the
 * close icon and the skip label to closeDialog and skip. unbind reverses this by clearing every
 * field and both click listeners, and it may be called only once.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.TextViewMedium;

public class ScheduleSuggestionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ScheduleSuggestionDialog target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296570;

  private View view2131296760;

  @UiThread
  public ScheduleSuggestionDialog_ViewBinding(ScheduleSuggestionDialog target, View source) {
    this.target = target;

    View view;
    // A view that is missing from source, or of another type, makes the lookup fail with the
    // quoted field name in its message.
    target.mLabFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mLabFilmTitle'", TextView.class);
    target.mLabFilmTeather = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabFilmTeather'", TextView.class);
    target.mLabFilmDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabFilmDate'", TextView.class);
    target.mLabPromotionDescription = Utils.findRequiredViewAsType(source, R.id.labPromotionDescription, "field 'mLabPromotionDescription'", TextViewMedium.class);
    target.mLabPromotionInformation = Utils.findRequiredViewAsType(source, R.id.labPromotionInformation, "field 'mLabPromotionInformation'", TextView.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
    target.mImgXD = Utils.findRequiredViewAsType(source, R.id.img_xd, "field 'mImgXD'", ImageView.class);
    target.mImg2d3d = Utils.findRequiredViewAsType(source, R.id.img_2d3d_format, "field 'mImg2d3d'", ImageView.class);
    target.mImgDBOX = Utils.findRequiredViewAsType(source, R.id.img_dbox, "field 'mImgDBOX'", ImageView.class);
    target.mChk = Utils.findRequiredViewAsType(source, R.id.chk, "field 'mChk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeDialog'");
    view2131296570 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap cannot run closeDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_skip, "method 'skip'");
    view2131296760 = view;
    // Same debouncing applies to skip, which otherwise could report the original session to the
    // listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSuggestionDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabFilmTitle = null;
    target.mLabFilmTeather = null;
    target.mLabFilmDate = null;
    target.mLabPromotionDescription = null;
    target.mLabPromotionInformation = null;
    target.mImgFilm = null;
    target.mPanelSessions = null;
    target.mImgXD = null;
    target.mImg2d3d = null;
    target.mImgDBOX = null;
    target.mChk = null;

    // Removing the listeners stops a late tap from reaching a dialog whose fields are now null.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
