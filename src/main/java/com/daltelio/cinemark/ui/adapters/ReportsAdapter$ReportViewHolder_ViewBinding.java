/*
 * Connects a ReportsAdapter.ReportViewHolder to its three report labels: the constructor finds
 * each view by id inside the row view and stores it in the holder's fields, and unbind clears
 * those fields again. The constructor must run before the holder touches its labels, and unbind
 * can succeed only once.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class ReportsAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportsAdapter.ReportViewHolder target;

  @UiThread
  public ReportsAdapter$ReportViewHolder_ViewBinding(ReportsAdapter.ReportViewHolder target,
      View source) {
    this.target = target;

    target.labCityTheater = Utils.findRequiredViewAsType(source, R.id.lab_city_theater, "field 'labCityTheater'", TextView.class);
    target.labCategory = Utils.findRequiredViewAsType(source, R.id.lab_category, "field 'labCategory'", TextView.class);
    target.labDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'labDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsAdapter.ReportViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labCityTheater = null;
    target.labCategory = null;
    target.labDate = null;
  }
}
