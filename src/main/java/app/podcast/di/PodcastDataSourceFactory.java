/*
 * Supplies MelvaTraFetcher to Dagger by passing a PodcastBackend from its provider to
 * PodcastModule.provideMelvaTraApiFetcher. The static create and providePodcastRemoteSource give
 * generated code a way to build the factory or call the module without a factory instance.
 */
package app.podcast.di;

import melvatra.MelvaTraFetcher;
import com.drarotor.ui.podcast.melvatra.api.PodcastBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for MelvaTraFetcher. Each get() resolves the backend provider and asks the
 * module again, so nothing is cached here.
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
public final class PodcastDataSourceFactory implements Factory<MelvaTraFetcher> {
  private final PodcastModule module;

  private final Provider<PodcastBackend> backendProvider;

  public PodcastDataSourceFactory(PodcastModule module,
      Provider<PodcastBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  @Override
  public MelvaTraFetcher get() {
    // The backend provider is resolved before the module is called, so a failure there surfaces
    // before any fetcher is built.
    return providePodcastRemoteSource(module, backendProvider.get());
  }

  public static PodcastDataSourceFactory create(PodcastModule module,
      Provider<PodcastBackend> backendProvider) {
    return new PodcastDataSourceFactory(module, backendProvider);
  }

  public static MelvaTraFetcher providePodcastRemoteSource(PodcastModule instance,
      PodcastBackend backend) {
    // checkNotNullFromProvides throws if the module returns null, so injection never receives a
    // null fetcher.
    return Preconditions.checkNotNullFromProvides(instance.provideMelvaTraApiFetcher(backend));
  }
}
