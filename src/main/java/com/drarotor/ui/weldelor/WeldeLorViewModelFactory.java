/*
 * Dagger factory that produces ResultTallyViewModel instances from a ResultTallyFetcher. get()
 * requests a fetcher from the provider and hands it to newInstance, which constructs a new view
 * model each time. The static create wraps a provider in a factory, and newInstance can build a
 * view model from a fetcher without any provider.
 */
package com.drarotor.ui.weldelor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import weldelor.repository.ResultTallyFetcher;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeldeLorViewModelFactory implements Factory<ResultTallyViewModel> {
  private final Provider<ResultTallyFetcher> dependencyProvider;

  public WeldeLorViewModelFactory(Provider<ResultTallyFetcher> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ResultTallyViewModel get() {
    return newInstance(dependencyProvider.get());
  }

  public static WeldeLorViewModelFactory create(
      Provider<ResultTallyFetcher> dependencyProvider) {
    return new WeldeLorViewModelFactory(dependencyProvider);
  }

  public static ResultTallyViewModel newInstance(ResultTallyFetcher dependency) {
    return new ResultTallyViewModel(dependency);
  }
}
