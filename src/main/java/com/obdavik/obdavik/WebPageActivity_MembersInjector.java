/*
 * Fills the repository field of a WebPageActivity, either through injectMembers, which asks its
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
public final class WebPageActivity_MembersInjector implements MembersInjector<WebPageActivity> {
  private final Provider<Repository> mRepoProvider;

  public WebPageActivity_MembersInjector(Provider<Repository> mRepoProvider) {
    this.mRepoProvider = mRepoProvider;
  }

  public static MembersInjector<WebPageActivity> create(Provider<Repository> mRepoProvider) {
    return new WebPageActivity_MembersInjector(mRepoProvider);
  }

  @Override
  public void injectMembers(WebPageActivity instance) {
    // Asks the provider for a Repository on every call, so whether this is a new or a shared
    // object depends on the provider passed in.
    injectMRepo(instance, mRepoProvider.get());
  }

  public static void injectMRepo(WebPageActivity instance, Repository mRepo) {
    instance.mRepo = mRepo;
  }
}
