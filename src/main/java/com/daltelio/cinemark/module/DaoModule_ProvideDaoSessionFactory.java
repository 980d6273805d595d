/*
 * Factory that calls DaoModule.provideDaoSession on every get, so each call opens the database and
 * builds a new session. A null result throws NullPointerException with the message.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.domain.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final DaoModule module;

  public DaoModule_ProvideDaoSessionFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    return Preconditions.checkNotNull(
        module.provideDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(DaoModule module) {
    return new DaoModule_ProvideDaoSessionFactory(module);
  }
}
