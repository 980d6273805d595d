/*
 * Supplies the API client built by NetworkModule to the dependency graph, and refuses to hand out
 * null.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.net.CinemarkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<CinemarkApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApi get() {
    // Each get calls provideRetrofit again, so any reuse of a single client is left to the module.
    return Preconditions.checkNotNull(
        module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CinemarkApi> create(NetworkModule module) {
    return new NetworkModule_ProvideRetrofitFactory(module);
  }
}
