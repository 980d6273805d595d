/*
 * Fills the seven view fields of a MoviePromoDialog from its inflated layout and routes clicks on
 * the buy and skip labels to onBuyClick and onSkip, throwing from the constructor if any id is
 * missing or a view has the wrong type, while unbind, allowed once, nulls those fields and removes
 * both listeners.
 */
package com.daltelio.cinemark.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextView;

public class MoviePromoDialog_ViewBinding implements Unbinder {
  private MoviePromoDialog target;

  private View view2131296658;

  private View view2131296760;

  @UiThread
  public MoviePromoDialog_ViewBinding(final MoviePromoDialog target, View source) {
    this.target = target;

    View view;
    target.mLabFilm = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mLabFilm'", TextView.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mLabMovieCat = Utils.findRequiredViewAsType(source, R.id.lab_movie_cat, "field 'mLabMovieCat'", TextView.class);
    // lab_buy serves as both a field and a click target, so it is looked up once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.lab_buy, "field 'mLabBuy' and method 'onBuyClick'");
    // castView throws, naming mLabBuy, when the view is not this app's TextView.
    target.mLabBuy = Utils.castView(view, R.id.lab_buy, "field 'mLabBuy'", TextView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    target.viewLineaTitle = Utils.findRequiredView(source, R.id.viewLineaTitle, "field 'viewLineaTitle'");
    target.relativeMoviePromo = Utils.findRequiredViewAsType(source, R.id.relative_movie_promo, "field 'relativeMoviePromo'", RelativeLayout.class);
    target.relativeShadowMovie = Utils.findRequiredViewAsType(source, R.id.relative_shadow_movie, "field 'relativeShadowMovie'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lab_skip, "method 'onSkip'");
    view2131296760 = view;
    // The debouncing listener keeps a quick double tap on skip from calling onSkip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields on the dialog be cleared after this.target is already nulled.
    MoviePromoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding on to views after its layout is gone.
    target.mLabFilm = null;
    target.mImgFilm = null;
    target.mLabMovieCat = null;
    target.mLabBuy = null;
    target.viewLineaTitle = null;
    target.relativeMoviePromo = null;
    target.relativeShadowMovie = null;

    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
