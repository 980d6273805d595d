/*
 * Factory that builds a new LoginHelper on each get, fetching the NetworkModule from its provider
 * at that moment. create only stores the provider, so no NetworkModule exists until the first get.
 */
package com.daltelio.cinemark.module;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<NetworkModule> networkModuleProvider;

  public LoginHelper_Factory(Provider<NetworkModule> networkModuleProvider) {
    this.networkModuleProvider = networkModuleProvider;
  }

  @Override
  public LoginHelper get() {
    return new LoginHelper(networkModuleProvider.get());
  }

  public static Factory<LoginHelper> create(Provider<NetworkModule> networkModuleProvider) {
    return new LoginHelper_Factory(networkModuleProvider);
  }
}
