/*
 * Dagger members injector for BaseFragment: it holds one Provider per injected field, and
 * injectMembers takes a value from each and writes it into the matching protected field, which it
 * can reach because it is in the same package. The static inject methods each set a single field
 * and can be called on their own, as injectMembers does. The @InjectedFieldSignature strings name
 * the field that each method targets.
 */
package com.daltelio.cinemark.ui.fragments.base;

import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.net.CinemarkApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<LoginHelper> mLoginHelperProvider;

  private final Provider<CinemarkApi> mCinemarkApiProvider;

  private final Provider<FirebaseAnalytics> mAnalyticsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<NetworkModule> networkModuleProvider;

  public BaseFragment_MembersInjector(Provider<LoginHelper> mLoginHelperProvider,
      Provider<CinemarkApi> mCinemarkApiProvider, Provider<FirebaseAnalytics> mAnalyticsProvider,
      Provider<ImageLoader> imageLoaderProvider, Provider<NetworkModule> networkModuleProvider) {
    this.mLoginHelperProvider = mLoginHelperProvider;
    this.mCinemarkApiProvider = mCinemarkApiProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.networkModuleProvider = networkModuleProvider;
  }

  /**
   * Equivalent to the constructor; the providers are stored as given and are not called until
   * injection.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<LoginHelper> mLoginHelperProvider, Provider<CinemarkApi> mCinemarkApiProvider,
      Provider<FirebaseAnalytics> mAnalyticsProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<NetworkModule> networkModuleProvider) {
    return new BaseFragment_MembersInjector(mLoginHelperProvider, mCinemarkApiProvider, mAnalyticsProvider, imageLoaderProvider, networkModuleProvider);
  }

  /**
   * Calls get on each provider every time it runs, so whether a fragment receives a shared or a
   * fresh instance depends on the binding's scope. Fields are set in declaration order and any
   * earlier value is overwritten.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectMLoginHelper(instance, mLoginHelperProvider.get());
    injectMCinemarkApi(instance, mCinemarkApiProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectNetworkModule(instance, networkModuleProvider.get());
  }

  /**
   * Each of these setters assigns directly without a null check, so passing null leaves the field
   * null.
   */
  @InjectedFieldSignature("com.daltelio.cinemark.ui.fragments.base.BaseFragment.mLoginHelper")
  public static void injectMLoginHelper(BaseFragment instance, LoginHelper mLoginHelper) {
    instance.mLoginHelper = mLoginHelper;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.fragments.base.BaseFragment.mCinemarkApi")
  public static void injectMCinemarkApi(BaseFragment instance, CinemarkApi mCinemarkApi) {
    instance.mCinemarkApi = mCinemarkApi;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.fragments.base.BaseFragment.mAnalytics")
  public static void injectMAnalytics(BaseFragment instance, FirebaseAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.fragments.base.BaseFragment.imageLoader")
  public static void injectImageLoader(BaseFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  @InjectedFieldSignature("com.daltelio.cinemark.ui.fragments.base.BaseFragment.networkModule")
  public static void injectNetworkModule(BaseFragment instance, NetworkModule networkModule) {
    instance.networkModule = networkModule;
  }
}
