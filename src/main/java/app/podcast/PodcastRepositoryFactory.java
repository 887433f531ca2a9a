/*
 * Supplies a MelvaTraLoader that the module's provideMelvaTraRepository builds from a LandaLioApi
 * and a LandaLioMapper. get() resolves both providers and passes their values, with the module, to
 * the static provideRepository, which does the non-null check. create() is a static form of the
 * constructor.
 */
package app.podcast;

import app.podcast.mapper2.LandaLioMapper;
import landalio.MelvaTraLoader;
import landalio.LandaLioApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PodcastRepositoryFactory implements Factory<MelvaTraLoader> {
  private final LandaLioModule module;

  private final Provider<LandaLioApi> apiProvider;

  private final Provider<LandaLioMapper> daoProvider;

  public PodcastRepositoryFactory(LandaLioModule module,
      Provider<LandaLioApi> apiProvider, Provider<LandaLioMapper> daoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  // Java evaluates arguments left to right, so apiProvider is resolved before daoProvider, and if
  // it throws, daoProvider is never asked. A new loader is requested from the module on every
  // call.
  @Override
  public MelvaTraLoader get() {
    return provideRepository(module, apiProvider.get(), daoProvider.get());
  }

  public static PodcastRepositoryFactory create(LandaLioModule module,
      Provider<LandaLioApi> apiProvider, Provider<LandaLioMapper> daoProvider) {
    return new PodcastRepositoryFactory(module, apiProvider, daoProvider);
  }

  // The api and dao values go to provideMelvaTraRepository in that order. A null result
  // throws NullPointerException instead of being returned.
  public static MelvaTraLoader provideRepository(LandaLioModule module,
      LandaLioApi api, LandaLioMapper dao) {
    return Preconditions.<MelvaTraLoader>checkNotNullFromProvides(module.provideMelvaTraRepository(api, dao));
  }
}
