/*
 * Supplies ApiService to the component by calling provideApiService on the AppModule it was built
 * with.
 */
package com.obdavik.obdavik.di;

import com.obdavik.obdavik.repo.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  public AppModule_ProvideApiServiceFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here. DaggerAppComponent wraps this factory in DoubleCheck, so each
   * component builds one ApiService.
   */
  @Override
  public ApiService get() {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideApiServiceFactory create(AppModule module) {
    return new AppModule_ProvideApiServiceFactory(module);
  }
}
