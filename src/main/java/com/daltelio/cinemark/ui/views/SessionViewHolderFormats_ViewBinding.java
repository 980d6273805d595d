/*
 * Connects the view fields of SessionViewHolderFormats to views in its row layout by id, and
 * clears them again on unbind. unbind can run only once per instance.
 */
package com.daltelio.cinemark.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class SessionViewHolderFormats_ViewBinding implements Unbinder {
  private SessionViewHolderFormats target;

  /**
   * Each lookup throws when the id is missing from source or the view has another type, naming the
   * field in the message.
   */
  public SessionViewHolderFormats_ViewBinding(SessionViewHolderFormats target, View source) {
    this.target = target;

    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.labFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'labFilmName'", TextView.class);
    target.labLanguage = Utils.findRequiredViewAsType(source, R.id.lab_language, "field 'labLanguage'", TextViewLight.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SessionViewHolderFormats target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelFormats = null;
    target.labFilmName = null;
    target.labLanguage = null;
    target.mImgFilm = null;
    target.mPanelSessions = null;
  }
}
