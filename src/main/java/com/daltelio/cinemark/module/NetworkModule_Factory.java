/*
 * Stateless factory whose single shared instance creates a new NetworkModule on every get, since
 * the module holds no state of its own.
 */
package com.daltelio.cinemark.module;

import dagger.internal.Factory;

public final class NetworkModule_Factory implements Factory<NetworkModule> {
  private static final NetworkModule_Factory INSTANCE = new NetworkModule_Factory();

  @Override
  public NetworkModule get() {
    return new NetworkModule();
  }

  public static Factory<NetworkModule> create() {
    return INSTANCE;
  }
}
