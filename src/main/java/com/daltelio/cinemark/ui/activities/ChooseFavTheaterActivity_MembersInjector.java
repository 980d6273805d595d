/*
 * Assigns the activity's analytics and API fields from two providers: injectMembers takes one
 * value from each provider on every call, and the static setters assign each field directly.
 */
package com.daltelio.cinemark.ui.activities;

import com.daltelio.cinemark.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavTheaterActivity_MembersInjector implements MembersInjector<ChooseFavTheaterActivity> {
  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<CinemarkApi> mCinemarkApiProvider;

  public ChooseFavTheaterActivity_MembersInjector(Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<CinemarkApi> mCinemarkApiProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
  }

  public static MembersInjector<ChooseFavTheaterActivity> create(
      Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<CinemarkApi> mCinemarkApiProvider) {
    return new ChooseFavTheaterActivity_MembersInjector(mAnalyticsProvider, mCinemarkApiProvider);
  }

  @Override
  public void injectMembers(ChooseFavTheaterActivity instance) {
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
  }

  public static void injectMAnalytics(ChooseFavTheaterActivity instance,
      FirebaseAnalytics mAnalytics) {
    // Writes the fields directly, which works because they are protected or package-private and
    // this class is in the same package.
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMCinemarkApi(ChooseFavTheaterActivity instance,
      CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }
}
