/*
 * Puts the theater label and the theaters recycler view into NewTheatersFragment and sends label
 * clicks to its onTheaterClick. unbind undoes both and throws if it is called a second time.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class NewTheatersFragment_ViewBinding implements Unbinder {
  private NewTheatersFragment target;

  /**
   * Held separately so unbind can detach the listener after target.mLabTheater has been nulled.
   */
  private View mLabTheaterView;

  public NewTheatersFragment_ViewBinding(final NewTheatersFragment target, View source) {
    this.target = target;

    View view;
    // The label is cast to the app's own TextView class, so the view with this id in the layout
    // must be that custom type.
    view = Utils.findRequiredView(source, R.id.lab_theater, "field 'mLabTheater' and method 'onTheaterClick'");
    target.mLabTheater = Utils.castView(view, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    mLabTheaterView = view;
    // Debounced, so repeated taps within one frame call onTheaterClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTheaterClick();
      }
    });
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewTheatersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTheater = null;
    target.mRecyclerTheaters = null;

    mLabTheaterView.setOnClickListener(null);
    mLabTheaterView = null;
  }
}
