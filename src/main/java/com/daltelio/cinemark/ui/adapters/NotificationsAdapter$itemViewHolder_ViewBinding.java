/*
 * Attaches the eight views of a notification row to an itemViewHolder when the row is created, and
 * sets them all to null again on unbind.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

/**
 * Holds the target only between construction and unbind. Its being null marks the bindings as
 * cleared.
 */
public class NotificationsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.itemViewHolder target;

  public NotificationsAdapter$itemViewHolder_ViewBinding(
      NotificationsAdapter.itemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from the layout or the view has a
    // different type, and the quoted field name appears in the error.
    target.mImgPromo = Utils.findRequiredViewAsType(source, R.id.img_promo, "field 'mImgPromo'", ImageView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    // These TextView lookups use the app's own TextView class, so the layout must use that class
    // for these ids.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelNotification = Utils.findRequiredViewAsType(source, R.id.panel_notification, "field 'mPanelNotification'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.textDateNotification = Utils.findRequiredViewAsType(source, R.id.textDateNotification, "field 'textDateNotification'", TextView.class);
  }

  @Override public void unbind() {
    NotificationsAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a repeated unbind throws instead of clearing
    // twice.
    this.target = null;

    target.mImgPromo = null;
    target.mImgMore = null;
    target.mLabTitle = null;
    target.mLabMessage = null;
    target.mLabDate = null;
    target.mPanelNotification = null;
    target.imgStatus = null;
    target.textDateNotification = null;
  }
}
