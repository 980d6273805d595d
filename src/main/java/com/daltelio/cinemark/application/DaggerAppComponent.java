/*
 * Implements AppComponent by wiring providers. The Builder collects or creates the five modules,
 * and the constructor passes them to initialize, which wraps each module factory in a memoizing
 * provider. Every inject method then hands the current provider values to the target type's
 * members injector. Providers are created once per component, so all injections made through one
 * component share those instances. Order in initialize matters only where one provider feeds
 * another.
 */
package com.daltelio.cinemark.application;

import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.lib.di.LibsModule;
import com.daltelio.cinemark.lib.di.LibsModule_ProvidesImageLoaderFactory;
import com.daltelio.cinemark.module.AnalyticsModule;
import com.daltelio.cinemark.module.AnalyticsModule_ProvideAnalyticsModuleFactory;
import com.daltelio.cinemark.module.AppModule;
import com.daltelio.cinemark.module.AppModule_ProvidesApplicationFactory;
import com.daltelio.cinemark.module.DaoModule;
import com.daltelio.cinemark.module.DaoModule_ProvideDaoSessionFactory;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.module.LoginHelper_Factory;
import com.daltelio.cinemark.module.NetworkModule;
import com.daltelio.cinemark.module.NetworkModule_Factory;
import com.daltelio.cinemark.module.NetworkModule_ProvideRetrofitFactory;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.ui.activities.ChooseFavTheaterActivity;
import com.daltelio.cinemark.ui.activities.ChooseFavTheaterActivity_MembersInjector;
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt;
import com.daltelio.cinemark.ui.activities.base.BaseActivityKt_MembersInjector;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity_MembersInjector;
import com.daltelio.cinemark.ui.dialog.RecoverPasswordDialog;
import com.daltelio.cinemark.ui.dialog.RecoverPasswordDialog_MembersInjector;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment_MembersInjector;
import com.daltelio.cinemark.ui.fragments.base.ImageLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Scoped (@Singleton) bindings are held by DoubleCheck, so the whole app shares one CinemarkApi,
 * LoginHelper, FirebaseAnalytics, ImageLoader and DaoSession. NetworkModule has an @Inject
 * constructor and no scope, so each injection of it gets a new one.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * API client produced by the network module's factory, memoized by DoubleCheck.
   */
  private Provider<CinemarkApi> provideRetrofitProvider;

  private Provider<LoginHelper> loginHelperProvider;

  private Provider<FirebaseAnalytics> provideAnalyticsModuleProvider;

  private Provider<CinemarkApplication> providesApplicationProvider;

  private Provider<ImageLoader> providesImageLoaderProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      DaoModule daoModuleParam, AnalyticsModule analyticsModuleParam, LibsModule libsModuleParam) {

    initialize(appModuleParam, networkModuleParam, daoModuleParam, analyticsModuleParam, libsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Each DoubleCheck wrapper calls its factory at most once, on
   * its first get, so no binding is actually built here.
   */
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final DaoModule daoModuleParam, final AnalyticsModule analyticsModuleParam,
      final LibsModule libsModuleParam) {
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam));
    // Built from NetworkModule_Factory, not from networkModuleParam, so the login helper gets its
    // own NetworkModule rather than the one given to the builder.
    this.loginHelperProvider = DoubleCheck.provider(LoginHelper_Factory.create(NetworkModule_Factory.create()));
    this.provideAnalyticsModuleProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsModuleFactory.create(analyticsModuleParam));
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    // Reads providesApplicationProvider, so the assignment above must run first. If the two lines
    // were swapped, the factory would receive null.
    this.providesImageLoaderProvider = DoubleCheck.provider(LibsModule_ProvidesImageLoaderFactory.create(libsModuleParam, providesApplicationProvider));
    this.provideDaoSessionProvider = DoubleCheck.provider(DaoModule_ProvideDaoSessionFactory.create(daoModuleParam));
  }

  @Override
  public void inject(BaseActivityKt activity) {
    injectBaseActivityKt(activity);
  }

  @Override
  public void inject(NewBaseActivity activity) {
    injectNewBaseActivity(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  @Override
  public void inject(RecoverPasswordDialog dialog) {
    injectRecoverPasswordDialog(dialog);
  }

  @Override
  public void injectFav(ChooseFavTheaterActivity activity) {
    injectChooseFavTheaterActivity(activity);
  }

  @Override
  public DaoSession daoSession() {
    // The first call creates the session through DaoModule, and later calls return that same
    // object.
    return provideDaoSessionProvider.get();
  }

  /**
   * Sets analytics, the API and the login helper on a BaseActivityKt. Each get returns the
   * component's single instance, so every activity shares them.
   */
  private BaseActivityKt injectBaseActivityKt(BaseActivityKt instance) {
    BaseActivityKt_MembersInjector.injectMFirebaseAnalytics(instance, provideAnalyticsModuleProvider.get());
    BaseActivityKt_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    BaseActivityKt_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    return instance;
  }

  private NewBaseActivity injectNewBaseActivity(NewBaseActivity instance) {
    NewBaseActivity_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    NewBaseActivity_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    NewBaseActivity_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    return instance;
  }

  /**
   * The only injector that sets the image loader. Its first get builds the loader from the
   * application instance. A NetworkModule is also created on each call, so two fragments receive
   * different module objects.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMLoginHelper(instance, loginHelperProvider.get());
    BaseFragment_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, providesImageLoaderProvider.get());
    BaseFragment_MembersInjector.injectNetworkModule(instance, new NetworkModule());
    return instance;
  }

  /**
   * Only the API is injected. The dialog gets no analytics and no login helper.
   */
  private RecoverPasswordDialog injectRecoverPasswordDialog(RecoverPasswordDialog instance) {
    RecoverPasswordDialog_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    return instance;
  }

  private ChooseFavTheaterActivity injectChooseFavTheaterActivity(ChooseFavTheaterActivity instance) {
    ChooseFavTheaterActivity_MembersInjector.injectMAnalytics(instance, provideAnalyticsModuleProvider.get());
    ChooseFavTheaterActivity_MembersInjector.injectMCinemarkApi(instance, provideRetrofitProvider.get());
    return instance;
  }

  /**
   * Collects modules before building. Each setter rejects null through checkNotNull, so a module
   * can be missing only if its setter was never called.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DaoModule daoModule;

    private AnalyticsModule analyticsModule;

    private LibsModule libsModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder libsModule(LibsModule libsModule) {
      this.libsModule = Preconditions.checkNotNull(libsModule);
      return this;
    }

    /**
     * AppModule and AnalyticsModule take constructor arguments, so they must be given; the other
     * modules are created here when missing.
     */
    public AppComponent build() {
      // Throws if appModule was never set. For example, builder().analyticsModule(a).build() fails
      // here before any module is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      Preconditions.checkBuilderRequirement(analyticsModule, AnalyticsModule.class);
      if (libsModule == null) {
        this.libsModule = new LibsModule();
      }
      // Modules left unset were replaced above, so the constructor always receives five non-null
      // modules.
      return new DaggerAppComponent(appModule, networkModule, daoModule, analyticsModule, libsModule);
    }
  }
}
