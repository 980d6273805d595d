/*
 * Binds a theaters list and a dates radio group into a SchedulesFormatFragment. There are no click
 * handlers, so unbind only has to check it has not already run and then null the two fields.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class SchedulesFormatFragment_ViewBinding implements Unbinder {
  private SchedulesFormatFragment target;

  public SchedulesFormatFragment_ViewBinding(SchedulesFormatFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing from source or the view has
    // another type.
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SchedulesFormatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
  }
}
