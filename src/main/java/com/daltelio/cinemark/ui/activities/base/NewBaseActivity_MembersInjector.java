/*
 * Supplies the three @Inject fields of NewBaseActivity (mAnalytics, mCinemarkApi and mLoginHelper)
 * from Dagger providers. The providers are held from construction. injectMembers pulls one value
 * from each and writes it through that field's static setter, which works because the fields are
 * protected and this class is in the same package.
 */
package com.daltelio.cinemark.ui.activities.base;

import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewBaseActivity_MembersInjector implements MembersInjector<NewBaseActivity> {
  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<CinemarkApi> mCinemarkApiProvider;

  private final Provider<LoginHelper> mLoginHelperProvider;

  public NewBaseActivity_MembersInjector(Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<CinemarkApi> mCinemarkApiProvider, Provider<LoginHelper> mLoginHelperProvider) {
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
    this.mLoginHelperProvider = mLoginHelperProvider;
  }

  public static MembersInjector<NewBaseActivity> create(
      Provider<FirebaseAnalytics> mAnalyticsProvider, Provider<CinemarkApi> mCinemarkApiProvider,
      Provider<LoginHelper> mLoginHelperProvider) {
    return new NewBaseActivity_MembersInjector(mAnalyticsProvider, mCinemarkApiProvider, mLoginHelperProvider);
  }

  /**
   * NewBaseActivity.onCreate asks the component to inject before it sets the layout, so subclasses
   * can use these fields from their own onCreate onward.
   */
  @Override
  public void injectMembers(NewBaseActivity instance) {
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
    injectMLoginHelper(instance, mLoginHelperProvider.get());
  }

  /**
   * The static setters let a NewBaseActivity be filled without an injector instance; each one
   * writes its field unconditionally, null included.
   */
  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.NewBaseActivity.mAnalytics")
  public static void injectMAnalytics(NewBaseActivity instance, FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.NewBaseActivity.mCinemarkApi")
  public static void injectMCinemarkApi(NewBaseActivity instance, CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.activities.base.NewBaseActivity.mLoginHelper")
  public static void injectMLoginHelper(NewBaseActivity instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }
}
