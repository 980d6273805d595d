/*
 * Fills the three injected fields of BaseActivityKt (the analytics instance, the CinemarkApi
 * client and the login helper) from Dagger providers. The constructor or create keeps the
 * providers. injectMembers then takes one value from each provider in field order and hands it to
 * the matching static setter. That setter writes the field directly, which needs the field to be
 * non-private.
 */
package com.daltelio.cinemark.ui.activities.base;

import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivityKt_MembersInjector implements MembersInjector<BaseActivityKt> {
  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<CinemarkApi> retrofitProvider;

  private final Provider<LoginHelper> mLoginHelperProvider;

  public BaseActivityKt_MembersInjector(Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<CinemarkApi> retrofitProvider, Provider<LoginHelper> mLoginHelperProvider) {
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.retrofitProvider = retrofitProvider;
    this.mLoginHelperProvider = mLoginHelperProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<BaseActivityKt> create(
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider, Provider<CinemarkApi> retrofitProvider,
      Provider<LoginHelper> mLoginHelperProvider) {
    return new BaseActivityKt_MembersInjector(mFirebaseAnalyticsProvider, retrofitProvider, mLoginHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivityKt instance) {
    // get() is called on every injection, so whether two activities share one instance depends on
    // each provider's scope, not on this class.
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectMLoginHelper(instance, mLoginHelperProvider.get());
  }

  /**
   * The annotation records the full name of the field this setter writes, which lets Dagger tie
   * the setter to that field.
   */
  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.BaseActivityKt.mFirebaseAnalytics")
  public static void injectMFirebaseAnalytics(BaseActivityKt instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.BaseActivityKt.retrofit")
  public static void injectRetrofit(BaseActivityKt instance, CinemarkApi retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.BaseActivityKt.mLoginHelper")
  public static void injectMLoginHelper(BaseActivityKt instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }
}
