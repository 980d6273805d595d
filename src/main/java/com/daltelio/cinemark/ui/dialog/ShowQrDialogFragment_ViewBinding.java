/*
 * Binds the views of ShowQrDialogFragment. The constructor looks up the QR image, the formats
 * panel, the concessions container and the eight text labels, and attaches a debounced click
 * listener that calls onBuyClick to the view with the numeric id. unbind sets every bound field to
 * null, removes that listener, and throws if called a second time.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class ShowQrDialogFragment_ViewBinding implements Unbinder {
  private ShowQrDialogFragment target;

  /**
   * The clickable view is kept so that unbind can remove its listener.
   */
  private View view7f09019e;

  @UiThread
  public ShowQrDialogFragment_ViewBinding(final ShowQrDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has a
    // different type. A layout without any one of these views therefore fails while binding, not
    // later when initViews runs.
    target.mImgQR = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQR'", ImageView.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mContentConcessions = Utils.findRequiredViewAsType(source, R.id.ll_qr_concessions, "field 'mContentConcessions'", LinearLayout.class);
    target.labTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'labTotal'", TextView.class);
    target.labticketType = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type, "field 'labticketType'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabConcessions = Utils.findRequiredViewAsType(source, R.id.lab_qr_concessions, "field 'mLabConcessions'", TextView.class);
    target.mLabFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabFilmName'", TextView.class);
    view = Utils.findRequiredView(source, 2131296670, "method 'onBuyClick'");
    view7f09019e = view;
    // Debouncing drops a second click that comes too soon after the first, so dismiss is not
    // called twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQrDialogFragment target = this.target;
    // Clearing twice is rejected. The first unbind sets target to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgQR = null;
    target.mPanelFormats = null;
    target.mContentConcessions = null;
    target.labTotal = null;
    target.labticketType = null;
    target.mLabCode = null;
    target.mLabDate = null;
    target.mLabTheater = null;
    target.mLabTickets = null;
    target.mLabConcessions = null;
    target.mLabFilmName = null;

    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
  }
}
