/*
 * Dagger factory that builds a HomeViewModel from a HomeFeedRepository. get() asks the provider
 * for a repository on each call and passes it to newInstance, which constructs a new view model
 * every time. The static create wraps a provider in a new factory, and newInstance builds a model
 * directly from a repository.
 */
package com.drarotor.ui.quanorel.homeFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.factories.HomeFeedRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<HomeFeedRepository> factoryProvider;

  public HomeViewModelFactory(Provider<HomeFeedRepository> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(factoryProvider.get());
  }

  public static HomeViewModelFactory create(Provider<HomeFeedRepository> factoryProvider) {
    return new HomeViewModelFactory(factoryProvider);
  }

  public static HomeViewModel newInstance(HomeFeedRepository factory) {
    return new HomeViewModel(factory);
  }
}
