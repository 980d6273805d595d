/*
 * Factory that calls DaoModule.getDatabase on every get and throws NullPointerException with the
 * message if the module returns null. create only wraps the module.
 */
package com.daltelio.cinemark.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.greendao.database.Database;

public final class DaoModule_GetDatabaseFactory implements Factory<Database> {
  private final DaoModule module;

  public DaoModule_GetDatabaseFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public Database get() {
    return Preconditions.checkNotNull(
        module.getDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(DaoModule module) {
    return new DaoModule_GetDatabaseFactory(module);
  }
}
