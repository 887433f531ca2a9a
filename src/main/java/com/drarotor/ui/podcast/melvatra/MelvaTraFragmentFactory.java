/*
 * Dagger factory for MelvaTraViewModel: create wraps a MelvaTraLoader provider, and newInstance
 * builds the view model straight from a loader without a provider.
 */
package com.drarotor.ui.podcast.melvatra;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import melvatra.MelvaTraLoader;

/**
 * Provides MelvaTraViewModel; each get() builds a new view model with a loader from
 * repositoryProvider.
 */
@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MelvaTraFragmentFactory implements Factory<MelvaTraViewModel> {
  /**
   * Queried on every get(); whether view models share one loader depends on how this provider is
   * bound.
   */
  private final Provider<MelvaTraLoader> repositoryProvider;

  public MelvaTraFragmentFactory(
      Provider<MelvaTraLoader> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MelvaTraViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MelvaTraFragmentFactory create(
      Provider<MelvaTraLoader> repositoryProvider) {
    return new MelvaTraFragmentFactory(repositoryProvider);
  }

  public static MelvaTraViewModel newInstance(
      MelvaTraLoader repository) {
    return new MelvaTraViewModel(repository);
  }
}
