/*
 * Connects the billboard screen's layout to its fragment. The constructor fills four recycler
 * lists, a banner pager with its circle indicator and the cards around the lists. For each of four
 * sections (billboard, coming soon, presale, releases) it binds a back arrow and a next arrow and
 * sends each arrow's taps through a debouncing listener to that arrow's own handler. The eight
 * arrow views are also kept here so unbind can remove their listeners after nulling the fragment's
 * fields.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BillboardFragment_ViewBinding implements Unbinder {
  private BillboardFragment target;

  /**
   * view2131296564 to view2131296567 hold the back arrows and view2131296590 to view2131296593
   * hold the next arrows, each group in the order billboard, coming soon, presale, release.
   */
  private View view2131296564;

  private View view2131296565;

  private View view2131296566;

  private View view2131296567;

  private View view2131296590;

  private View view2131296591;

  private View view2131296592;

  private View view2131296593;

  public BillboardFragment_ViewBinding(final BillboardFragment target, View source) {
    this.target = target;

    View view;
    // Each plain lookup throws, naming its field, if the id is missing from source or the view is
    // not of the given class, so every id used here must exist in the layout passed in.
    target.mRecyclerReleases = Utils.findRequiredViewAsType(source, R.id.panel_releases, "field 'mRecyclerReleases'", RecyclerView.class);
    target.mRecyclerBillboard = Utils.findRequiredViewAsType(source, R.id.panel_billboard, "field 'mRecyclerBillboard'", RecyclerView.class);
    target.mRecyclerPresale = Utils.findRequiredViewAsType(source, R.id.panel_presale, "field 'mRecyclerPresale'", RecyclerView.class);
    target.mRecyclerComingSoon = Utils.findRequiredViewAsType(source, R.id.panel_coming_soon, "field 'mRecyclerComingSoon'", RecyclerView.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.mCardPresale = Utils.findRequiredViewAsType(source, R.id.cardpresale, "field 'mCardPresale'", CardView.class);
    target.mCardBillboard = Utils.findRequiredViewAsType(source, R.id.card_billboard, "field 'mCardBillboard'", CardView.class);
    target.mCardReleases = Utils.findRequiredViewAsType(source, R.id.card_releases, "field 'mCardReleases'", CardView.class);
    // A view that is both a field and a click target goes through findRequiredView and then
    // castView: the uncast view receives the listener, and the description names both field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.img_back_billboard, "field 'mImgBackBillboard' and method 'onBackClickBillboard'");
    target.mImgBackBillboard = Utils.castView(view, R.id.img_back_billboard, "field 'mImgBackBillboard'", ImageView.class);
    // Kept apart from mImgBackBillboard because unbind nulls the fragment field before it detaches
    // this listener.
    view2131296564 = view;
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickBillboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_comingsoon, "field 'mImgBackComingSoon' and method 'onBackClickComingsoon'");
    target.mImgBackComingSoon = Utils.castView(view, R.id.img_back_comingsoon, "field 'mImgBackComingSoon'", ImageView.class);
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickComingsoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_presale, "field 'mImgBackPresale' and method 'onBackClickPresales'");
    target.mImgBackPresale = Utils.castView(view, R.id.img_back_presale, "field 'mImgBackPresale'", ImageView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickPresales();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_release, "field 'mImgBackRelease' and method 'onBackClickReleases'");
    target.mImgBackRelease = Utils.castView(view, R.id.img_back_release, "field 'mImgBackRelease'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickReleases();
      }
    });
    // The four next arrows repeat the back-arrow pattern, each with its own handler on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.img_next_billboard, "field 'mImgNextBillboard' and method 'onNextClickBillboard'");
    target.mImgNextBillboard = Utils.castView(view, R.id.img_next_billboard, "field 'mImgNextBillboard'", ImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickBillboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_comingsoon, "field 'mImgNextComingSoon' and method 'onNextClickComingSoon'");
    target.mImgNextComingSoon = Utils.castView(view, R.id.img_next_comingsoon, "field 'mImgNextComingSoon'", ImageView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickComingSoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_presale, "field 'mImgNextPresale' and method 'onNextClickPresale'");
    target.mImgNextPresale = Utils.castView(view, R.id.img_next_presale, "field 'mImgNextPresale'", ImageView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickPresale();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_release, "field 'mImgNextRelease' and method 'onNextClickRelease'");
    target.mImgNextRelease = Utils.castView(view, R.id.img_next_release, "field 'mImgNextRelease'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickRelease();
      }
    });
    // Lookups run in sequence, so a missing cardComingSoon id throws only after the earlier arrows
    // already have listeners attached.
    target.cardComingSoon = Utils.findRequiredViewAsType(source, R.id.cardComingSoon, "field 'cardComingSoon'", CardView.class);
  }

  @Override
  public void unbind() {
    BillboardFragment target = this.target;
    // target works as the bound flag: it is nulled first, so a repeated unbind throws instead of
    // dereferencing arrow views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen fragment fields are nulled so the fragment no longer holds the views; code that
    // reads them after unbind sees null.
    target.mRecyclerReleases = null;
    target.mRecyclerBillboard = null;
    target.mRecyclerPresale = null;
    target.mRecyclerComingSoon = null;
    target.mBannerPager = null;
    target.indicator = null;
    target.mCardPresale = null;
    target.mCardBillboard = null;
    target.mCardReleases = null;
    target.mImgBackBillboard = null;
    target.mImgBackComingSoon = null;
    target.mImgBackPresale = null;
    target.mImgBackRelease = null;
    target.mImgNextBillboard = null;
    target.mImgNextComingSoon = null;
    target.mImgNextPresale = null;
    target.mImgNextRelease = null;
    target.cardComingSoon = null;

    // Each anonymous listener holds the fragment, so it is removed from the view itself; otherwise
    // the view would keep the fragment reachable.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
