/*
 * Dagger factory that builds a ResultTallyViewModel from a provider of ResultTallyFetcher. get()
 * takes a fetcher from the provider on each call and passes it to newInstance, so each call
 * creates a new view model. create() wraps a provider, and newInstance builds directly from a
 * fetcher with no provider involved.
 */
package com.drarotor.ui.election.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import weldelor.repository.ResultTallyFetcher;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ElectionViewModel_Factory implements Factory<ResultTallyViewModel> {
  private final Provider<ResultTallyFetcher> repositoryProvider;

  public ElectionViewModel_Factory(Provider<ResultTallyFetcher> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResultTallyViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ElectionViewModel_Factory create(
      Provider<ResultTallyFetcher> repositoryProvider) {
    return new ElectionViewModel_Factory(repositoryProvider);
  }

  public static ResultTallyViewModel newInstance(ResultTallyFetcher repository) {
    return new ResultTallyViewModel(repository);
  }
}
