/*
 * Builds a MelvaTraLoader by drawing a MelvaTraFetcher and a MelvaTraMapper from their providers
 * and passing both to PodcastModule.provideMelvaTraRepository. The static
 * provideMelvaTraRepository accepts ready-made arguments for callers that already hold them.
 */
package app.podcast.di;

import melvatra.MelvaTraFetcher;
import melvatra.MelvaTraLoader;
import app.podcast.mapper.MelvaTraMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for MelvaTraLoader. Every get() resolves both providers and calls the module
 * again, so no instance is kept by this class.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MelvaTraRepositoryFactory implements Factory<MelvaTraLoader> {
  private final PodcastModule module;

  private final Provider<MelvaTraFetcher> remoteSourceProvider;

  // Despite the dao name, this provider yields MelvaTraMapper instances, which become the second
  // argument to the module.
  private final Provider<MelvaTraMapper> daoProvider;

  public MelvaTraRepositoryFactory(PodcastModule module,
      Provider<MelvaTraFetcher> remoteSourceProvider,
      Provider<MelvaTraMapper> daoProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public MelvaTraLoader get() {
    // The providers are resolved in order, fetcher first and then mapper, each time get() runs.
    return provideMelvaTraRepository(module, remoteSourceProvider.get(), daoProvider.get());
  }

  public static MelvaTraRepositoryFactory create(PodcastModule module,
      Provider<MelvaTraFetcher> remoteSourceProvider,
      Provider<MelvaTraMapper> daoProvider) {
    return new MelvaTraRepositoryFactory(module, remoteSourceProvider, daoProvider);
  }

  public static MelvaTraLoader provideMelvaTraRepository(PodcastModule instance,
      MelvaTraFetcher remoteSource, MelvaTraMapper dao) {
    // checkNotNullFromProvides throws if the module returns null, so a null loader is never handed
    // out.
    return Preconditions.checkNotNullFromProvides(instance.provideMelvaTraRepository(remoteSource, dao));
  }
}
