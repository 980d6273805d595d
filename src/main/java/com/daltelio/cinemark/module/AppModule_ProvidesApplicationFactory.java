/*
 * Supplies the application object from AppModule to the dependency graph, and refuses to hand out
 * null.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.application.CinemarkApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<CinemarkApplication> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CinemarkApplication get() {
    // checkNotNull throws a NullPointerException with this message when providesApplication
    // returns null; the module is asked again on each get.
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CinemarkApplication> create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }
}
