/*
 * Factory wrapping AnalyticsModule.provideAnalyticsModule. get calls the module and throws
 * NullPointerException with the given message on a null result, while proxyProvideAnalyticsModule
 * calls the module directly without that check. create only stores the module, so nothing runs
 * until get.
 */
package com.daltelio.cinemark.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsModuleFactory
    implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideAnalyticsModuleFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsModule(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideAnalyticsModuleFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideAnalyticsModule()}. */
  public static FirebaseAnalytics proxyProvideAnalyticsModule(AnalyticsModule instance) {
    return instance.provideAnalyticsModule();
  }
}
