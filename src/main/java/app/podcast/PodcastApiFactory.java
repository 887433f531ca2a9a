/*
 * Supplies a LandaLioApi built from a LandaLioBackend through the module's
 * provideMelvaTraApiFetcher method. get() resolves the backend provider and passes it, with the
 * stored module, to the static provideApi, which applies the non-null check. create() mirrors the
 * constructor.
 */
package app.podcast;

import com.drarotor.ui.podcast.landalio.api.LandaLioBackend;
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
public final class PodcastApiFactory implements Factory<LandaLioApi> {
  private final LandaLioModule module;

  private final Provider<LandaLioBackend> backendProvider;

  public PodcastApiFactory(LandaLioModule module,
      Provider<LandaLioBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  // Because backendProvider is resolved here, a backend is requested only when an api is
  // requested, and again on every such request.
  @Override
  public LandaLioApi get() {
    return provideApi(module, backendProvider.get());
  }

  public static PodcastApiFactory create(LandaLioModule module,
      Provider<LandaLioBackend> backendProvider) {
    return new PodcastApiFactory(module, backendProvider);
  }

  // Wraps provideMelvaTraApiFetcher on the module. A null result throws NullPointerException
  // here rather than being returned.
  public static LandaLioApi provideApi(LandaLioModule module,
      LandaLioBackend backend) {
    return Preconditions.<LandaLioApi>checkNotNullFromProvides(module.provideMelvaTraApiFetcher(backend));
  }
}
