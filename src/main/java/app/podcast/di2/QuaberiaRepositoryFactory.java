/*
 * Assembles a MelvaTraLoader by passing a MelvaTraApiFetcher and a QuaberiaPageMapper to
 * PodcastModule.provideMelvaTraUseCase. get() takes one value from each Provider and forwards
 * them, with the module, to the static provideRepository. The fetcher provider is asked before the
 * mapper provider because Java evaluates arguments left to right.
 */
package app.podcast.di2;

import app.podcast.detail.MelvaTraApiFetcher;
import app.podcast.detail.MelvaTraLoader;
import app.quaberia.mapper.QuaberiaPageMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for MelvaTraLoader. Every get() asks the module for a new result, with no
 * caching.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuaberiaRepositoryFactory implements Factory<MelvaTraLoader> {
  private final PodcastModule module;

  // Supplies the MelvaTraApiFetcher, the module's first argument.
  private final Provider<MelvaTraApiFetcher> presenterProvider;

  // Supplies the QuaberiaPageMapper, the module's second argument.
  private final Provider<QuaberiaPageMapper> dataSourceProvider;

  public QuaberiaRepositoryFactory(PodcastModule module,
      Provider<MelvaTraApiFetcher> presenterProvider,
      Provider<QuaberiaPageMapper> dataSourceProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MelvaTraLoader get() {
    return provideRepository(module, presenterProvider.get(), dataSourceProvider.get());
  }

  public static QuaberiaRepositoryFactory create(PodcastModule module,
      Provider<MelvaTraApiFetcher> presenterProvider,
      Provider<QuaberiaPageMapper> dataSourceProvider) {
    return new QuaberiaRepositoryFactory(module, presenterProvider, dataSourceProvider);
  }

  // A null from provideMelvaTraUseCase makes checkNotNullFromProvides throw a
  // NullPointerException.
  public static MelvaTraLoader provideRepository(PodcastModule module,
      MelvaTraApiFetcher presenter, QuaberiaPageMapper dataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideMelvaTraUseCase(presenter, dataSource));
  }
}
