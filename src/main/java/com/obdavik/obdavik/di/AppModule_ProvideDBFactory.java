/*
 * Wraps AppModule.provideDB as a Factory<WealthDB>. Its get method reads the Application from its
 * provider, passes it to the module and rejects a null result. The static proxyProvideDB does the
 * same with an Application given directly.
 */
package com.obdavik.obdavik.di;

import android.app.Application;

import com.obdavik.obdavik.repo.local.WealthDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppModule_ProvideDBFactory implements Factory<WealthDB> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDBFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WealthDB get() {
    // A null from provideDB throws NullPointerException with this message, because the method is
    // not marked @Nullable. Each get calls provideDB again, so sharing one database needs a
    // caching wrapper such as DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideDB(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDBFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideDBFactory(module, applicationProvider);
  }

  public static WealthDB proxyProvideDB(AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideDB(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
