/*
 * create always returns the one shared factory, but get builds a new AppExecutors on every call;
 * any sharing is left to whoever holds the factory.
 */
package com.obdavik.obdavik.utils;

import dagger.internal.Factory;

public final class AppExecutors_Factory implements Factory<AppExecutors> {
  private static final AppExecutors_Factory INSTANCE = new AppExecutors_Factory();

  // Uses the @Inject constructor, which makes the default pools.
  @Override
  public AppExecutors get() {
    return new AppExecutors();
  }

  public static AppExecutors_Factory create() {
    return INSTANCE;
  }
}
