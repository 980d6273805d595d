/*
 * Factory through which Dagger obtains the ImageLoader. get pulls the application from its
 * Provider, passes it to LibsModule.providesImageLoader and rejects a null result. create only
 * stores the module and provider, so the application is fetched on each get.
 * proxyProvidesImageLoader calls the module method directly, without the null check.
 */
package com.daltelio.cinemark.lib.di;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.ui.fragments.base.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibsModule_ProvidesImageLoaderFactory implements Factory<ImageLoader> {
  private final LibsModule module;

  private final Provider<CinemarkApplication> contextProvider;

  public LibsModule_ProvidesImageLoaderFactory(
      LibsModule module, Provider<CinemarkApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // checkNotNull throws NullPointerException with this message if the module returns null. The
    // module always returns a new loader, so each get yields a fresh instance.
    return Preconditions.checkNotNull(
        module.providesImageLoader(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageLoader> create(
      LibsModule module, Provider<CinemarkApplication> contextProvider) {
    return new LibsModule_ProvidesImageLoaderFactory(module, contextProvider);
  }

  /** Proxies {@link LibsModule#providesImageLoader(CinemarkApplication)}. */
  public static ImageLoader proxyProvidesImageLoader(
      LibsModule instance, CinemarkApplication application) {
    return instance.providesImageLoader(application);
  }
}
