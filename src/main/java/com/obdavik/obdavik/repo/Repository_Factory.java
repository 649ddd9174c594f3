/*
 * Builds a Repository from four providers, one per constructor argument. The constructor and
 * create only store the providers; none of them is asked for a value until get runs.
 */
package com.obdavik.obdavik.repo;

import com.obdavik.obdavik.repo.local.WealthDB;
import com.obdavik.obdavik.repo.remote.ApiService;
import com.obdavik.obdavik.utils.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WealthDB> dbProvider;

  private final Provider<PreferenceManager> mPreferenceManagerProvider;

  public Repository_Factory(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WealthDB> dbProvider,
      Provider<PreferenceManager> mPreferenceManagerProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.dbProvider = dbProvider;
    this.mPreferenceManagerProvider = mPreferenceManagerProvider;
  }

  // A new Repository on every get(). DaggerAppComponent wraps this factory in DoubleCheck.
  @Override
  public Repository get() {
    // Every provider is asked on every call, in argument order: executors, api, database,
    // preferences. The new Repository therefore shares those objects only as far as each provider
    // caches them. The test that finds one Repository in all three activities relies on the
    // wrapping named above.
    return new Repository(
        appExecutorsProvider.get(),
        apiServiceProvider.get(),
        dbProvider.get(),
        mPreferenceManagerProvider.get());
  }

  public static Repository_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WealthDB> dbProvider,
      Provider<PreferenceManager> mPreferenceManagerProvider) {
    return new Repository_Factory(
        appExecutorsProvider, apiServiceProvider, dbProvider, mPreferenceManagerProvider);
  }
}
