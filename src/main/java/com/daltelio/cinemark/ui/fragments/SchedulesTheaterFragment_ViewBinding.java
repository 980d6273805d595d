/*
 * Binds the theater schedule fragment's views. The constructor looks up the theater list and the
 * date radio group in the inflated view and stores them on the fragment, and unbind releases them.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class SchedulesTheaterFragment_ViewBinding implements Unbinder {
  private SchedulesTheaterFragment target;

  public SchedulesTheaterFragment_ViewBinding(SchedulesTheaterFragment target, View source) {
    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SchedulesTheaterFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
  }
}
