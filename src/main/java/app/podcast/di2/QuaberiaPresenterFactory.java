/*
 * Builds a MelvaTraApiFetcher by passing a QuaberiaBackend to
 * PodcastModule.provideMelvaTraApiFetcher. get() draws the backend from the injected Provider and
 * hands it, with the module, to the static providePresenter.
 */
package app.podcast.di2;

import com.drarotor.ui.podcast.podcasterpage.api.QuaberiaBackend;

import app.podcast.detail.MelvaTraApiFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for MelvaTraApiFetcher. It needs one QuaberiaBackend per get() call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuaberiaPresenterFactory implements Factory<MelvaTraApiFetcher> {
  private final PodcastModule module;

  // Queried once per get(). Whether that yields a new or a shared backend depends on how the
  // Provider is bound, not on this class.
  private final Provider<QuaberiaBackend> backendProvider;

  public QuaberiaPresenterFactory(PodcastModule module,
      Provider<QuaberiaBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  @Override
  public MelvaTraApiFetcher get() {
    return providePresenter(module, backendProvider.get());
  }

  public static QuaberiaPresenterFactory create(PodcastModule module,
      Provider<QuaberiaBackend> backendProvider) {
    return new QuaberiaPresenterFactory(module, backendProvider);
  }

  // checkNotNullFromProvides rejects a null fetcher from the module with a NullPointerException.
  public static MelvaTraApiFetcher providePresenter(PodcastModule module,
      QuaberiaBackend backend) {
    return Preconditions.checkNotNullFromProvides(module.provideMelvaTraApiFetcher(backend));
  }
}
