/*
 * Stateless factory whose single shared instance builds a new DaoModule on every get call.
 */
package com.daltelio.cinemark.module;

import dagger.internal.Factory;

public final class DaoModule_Factory implements Factory<DaoModule> {
  private static final DaoModule_Factory INSTANCE = new DaoModule_Factory();

  @Override
  public DaoModule get() {
    return new DaoModule();
  }

  public static Factory<DaoModule> create() {
    return INSTANCE;
  }
}
