/*
 * Puts the web view with id webview_prices into PricesTheaterFragment.mWebviewPrices and throws if
 * that view is missing. unbind nulls the field, and calling unbind a second time throws.
 */
package com.daltelio.cinemark.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltelio.cinemark.R;

public class PricesTheaterFragment_ViewBinding implements Unbinder {
  private PricesTheaterFragment target;

  public PricesTheaterFragment_ViewBinding(PricesTheaterFragment target, View source) {
    this.target = target;

    target.mWebviewPrices = Utils.findRequiredViewAsType(source, R.id.webview_prices, "field 'mWebviewPrices'", WebView.class);
  }

  @Override
  public void unbind() {
    PricesTheaterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.mWebviewPrices = null;
  }
}
