/*
 * Fills the activity injector field of a WealthApp from a provider of
 * DispatchingAndroidInjector<Activity>, either through injectMembers or through the static
 * injectMInjector.
 */
package com.obdavik.obdavik;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WealthApp_MembersInjector implements MembersInjector<WealthApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> mInjectorProvider;

  public WealthApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> mInjectorProvider) {
    this.mInjectorProvider = mInjectorProvider;
  }

  public static MembersInjector<WealthApp> create(
      Provider<DispatchingAndroidInjector<Activity>> mInjectorProvider) {
    return new WealthApp_MembersInjector(mInjectorProvider);
  }

  @Override
  public void injectMembers(WealthApp instance) {
    // Reads one injector from the provider on each call and stores it. DaggerAppComponent skips
    // this method and calls injectMInjector directly with an injector it builds from its activity
    // map.
    injectMInjector(instance, mInjectorProvider.get());
  }

  public static void injectMInjector(
      WealthApp instance, DispatchingAndroidInjector<Activity> mInjector) {
    instance.mInjector = mInjector;
  }
}
