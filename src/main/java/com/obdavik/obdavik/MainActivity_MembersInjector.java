/*
 * Fills the repository field of a MainActivity, either through injectMembers, which asks its
 * provider for the value, or through the static injectMRepo, which takes a value the caller
 * already holds.
 */
package com.obdavik.obdavik;

import com.obdavik.obdavik.repo.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Repository> mRepoProvider;

  public MainActivity_MembersInjector(Provider<Repository> mRepoProvider) {
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Repository> mRepoProvider) {
    return new MainActivity_MembersInjector(mRepoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Asks the provider for a Repository on every call, so whether this is a new or a shared
    // object depends on the provider passed in.
    injectMRepo(instance, mRepoProvider.get());
  }

  public static void injectMRepo(MainActivity instance, Repository mRepo) {
    instance.mRepo = mRepo;
  }
}
