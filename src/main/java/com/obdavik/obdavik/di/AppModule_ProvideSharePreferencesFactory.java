/*
 * Wraps AppModule.provideSharePreferences as a Factory<PreferenceManager>. Its get method reads
 * the Application from its provider, hands it to the module and rejects a null result. The static
 * proxyProvideSharePreferences does the same with an Application passed in directly.
 */
package com.obdavik.obdavik.di;

import android.app.Application;

import com.obdavik.obdavik.repo.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppModule_ProvideSharePreferencesFactory implements Factory<PreferenceManager> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSharePreferencesFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferenceManager get() {
    // A null result throws NullPointerException with this message, because the provides method is
    // not @Nullable. Each call asks the module again, so a single shared instance depends on the
    // caller wrapping this factory, as DaggerAppComponent does with DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideSharePreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSharePreferencesFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideSharePreferencesFactory(module, applicationProvider);
  }

  public static PreferenceManager proxyProvideSharePreferences(
      AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideSharePreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
