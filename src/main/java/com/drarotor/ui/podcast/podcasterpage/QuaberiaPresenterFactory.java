/*
 * Creates PodcastViewModel instances for Dagger: get pulls a MelvaTraLoader from the provider and
 * passes it to newInstance, which calls the constructor. Nothing is cached here, so each get
 * returns a new view model, and newInstance lets code build one from a loader it already holds.
 */
package com.drarotor.ui.podcast.podcasterpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.podcast.detail.MelvaTraLoader;

/**
 * Dagger factory for PodcastViewModel. get() always constructs a new view model from a freshly
 * provided MelvaTraLoader.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuaberiaPresenterFactory implements Factory<PodcastViewModel> {
  private final Provider<MelvaTraLoader> dependenciesProvider;

  public QuaberiaPresenterFactory(
      Provider<MelvaTraLoader> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static QuaberiaPresenterFactory create(
      Provider<MelvaTraLoader> dependenciesProvider) {
    return new QuaberiaPresenterFactory(dependenciesProvider);
  }

  public static PodcastViewModel newInstance(MelvaTraLoader dependencies) {
    return new PodcastViewModel(dependencies);
  }

  @Override
  public PodcastViewModel get() {
    return newInstance(dependenciesProvider.get());
  }
}
