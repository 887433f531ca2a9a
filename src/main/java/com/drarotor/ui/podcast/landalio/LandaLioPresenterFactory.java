package com.drarotor.ui.podcast.landalio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import landalio.MelvaTraLoader;

/**
 * Dagger factory for LandaLioPresenter. get() always builds a new presenter, so any reuse
 * has to come from whatever wraps this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LandaLioPresenterFactory implements Factory<LandaLioPresenter> {
  private final Provider<MelvaTraLoader> dependenciesProvider;

  public LandaLioPresenterFactory(
      Provider<MelvaTraLoader> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static LandaLioPresenterFactory create(
      Provider<MelvaTraLoader> dependenciesProvider) {
    return new LandaLioPresenterFactory(dependenciesProvider);
  }

  /**
   * Lets a caller that already has the loader build the presenter without a provider.
   */
  public static LandaLioPresenter newInstance(MelvaTraLoader dependencies) {
    return new LandaLioPresenter(dependencies);
  }

  @Override
  public LandaLioPresenter get() {
    return newInstance(dependenciesProvider.get());
  }
}
