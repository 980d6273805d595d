/*
 * Connects a MoviesAdapter.ViewHolder to its item layout. The constructor looks up the image and
 * card views by id and loads the placeholder drawable from the view's context, and unbind later
 * clears the view references.
 */
package com.daltelio.cinemark.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class MoviesAdapter$ViewHolder_ViewBinding implements Unbinder {

  private MoviesAdapter.ViewHolder target;

  public MoviesAdapter$ViewHolder_ViewBinding(MoviesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mCardMovie = Utils.findRequiredViewAsType(source, R.id.card_film, "field 'mCardMovie'", CardView.class);
    // The drawable is fetched with ContextCompat so that the lookup works the same way on every
    // API level.
    target.placeHolder = ContextCompat.getDrawable(source.getContext(), R.drawable.placeholder_film_page);
  }

  @Override public void unbind() {
    MoviesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second call to unbind fails on the null check
    // above instead of running again.
    this.target = null;

    target.mImgFilm = null;
    target.mCardMovie = null;
  }
}
