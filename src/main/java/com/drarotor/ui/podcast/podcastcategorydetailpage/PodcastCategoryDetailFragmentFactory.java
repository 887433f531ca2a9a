/*
 * Dagger factory that builds a MelvaTraViewModel from a PodcastCategoryRepository2; get() takes a
 * value from repositoryProvider on each call and passes it to newInstance, and create wraps a
 * provider into a new factory.
 */
package com.drarotor.ui.podcast.podcastcategorydetailpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import repository.PodcastCategoryRepository2;

/**
 * Provides MelvaTraViewModel; each get() builds a new view model with a repository
 * from the provider.
 */
@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class PodcastCategoryDetailFragmentFactory implements Factory<MelvaTraViewModel> {
  /**
   * Whether successive view models share one repository depends on how this provider is bound.
   */
  private final Provider<PodcastCategoryRepository2> repositoryProvider;

  public PodcastCategoryDetailFragmentFactory(
      Provider<PodcastCategoryRepository2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MelvaTraViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PodcastCategoryDetailFragmentFactory create(
      Provider<PodcastCategoryRepository2> repositoryProvider) {
    return new PodcastCategoryDetailFragmentFactory(repositoryProvider);
  }

  public static MelvaTraViewModel newInstance(
      PodcastCategoryRepository2 repository) {
    return new MelvaTraViewModel(repository);
  }
}
