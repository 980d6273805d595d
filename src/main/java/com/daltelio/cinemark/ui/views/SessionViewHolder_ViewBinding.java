/*
 * Fills a SessionViewHolder's view fields from its inflated row and routes taps on the help icon
 * to the holder, and unbind undoes both. Every lookup runs in the constructor, where a missing id
 * or a view of the wrong class throws with the quoted field name in its message. unbind may run
 * only once; a second call throws.
 */
package com.daltelio.cinemark.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

/**
 * Binds SessionViewHolder's panels, language label and seat icons, and wires the formats help
 * icon to onQuestionClick.
 */
public class SessionViewHolder_ViewBinding implements Unbinder {
  private SessionViewHolder target;

  /**
   * Holds the same view as mImgQuestion, kept here so unbind can remove the listener set on it.
   */
  private View viewSource;

  public SessionViewHolder_ViewBinding(final SessionViewHolder target, View source) {
    this.target = target;

    View view;
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
    target.mPanelServices = Utils.findRequiredViewAsType(source, R.id.panel_services, "field 'mPanelServices'", LinearLayout.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mLabLanguage = Utils.findRequiredViewAsType(source, R.id.lab_language, "field 'mLabLanguage'", TextViewLight.class);
    target.mImgGeneralSeat = Utils.findRequiredViewAsType(source, R.id.img_general_seat, "field 'mImgGeneralSeat'", ImageView.class);
    // Looked up untyped first because the same object also gets the click listener and is kept in
    // viewSource.
    view = Utils.findRequiredView(source, R.id.img_question, "field 'mImgQuestion' and method 'onQuestionClick'");
    target.mImgQuestion = Utils.castView(view, R.id.img_question, "field 'mImgQuestion'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onQuestionClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick();
      }
    });
  }

  @Override
  public void unbind() {
    SessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails the check above.
    this.target = null;

    target.mPanelSessions = null;
    target.mPanelServices = null;
    target.mPanelFormats = null;
    target.mLabLanguage = null;
    target.mImgGeneralSeat = null;
    target.mImgQuestion = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
