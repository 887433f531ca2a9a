/*
 * Dagger-generated factory that builds a PodcastCategoryRepository by handing a
 * PodcastCategoryDetailBackend from its provider to the module's provideMelvaTraFetcher. Nothing
 * is cached here, so each get asks the provider for a backend and calls the module again.
 */
package di;

import com.drarotor.ui.podcast.podcastcategorydetailpage.api.PodcastCategoryDetailBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import repository.PodcastCategoryRepository;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PodcastCategoryRepositoryFactory implements Factory<PodcastCategoryRepository> {
  private final PodcastCategoryModule module;

  private final Provider<PodcastCategoryDetailBackend> backendProvider;

  public PodcastCategoryRepositoryFactory(PodcastCategoryModule module,
      Provider<PodcastCategoryDetailBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  /**
   * Static creation entry for generated component code; equivalent to calling the constructor.
   */
  public static PodcastCategoryRepositoryFactory create(PodcastCategoryModule module,
      Provider<PodcastCategoryDetailBackend> backendProvider) {
    return new PodcastCategoryRepositoryFactory(module, backendProvider);
  }

  public static PodcastCategoryRepository provideRepository(PodcastCategoryModule instance,
      PodcastCategoryDetailBackend backend) {
    // Delegates to provideMelvaTraFetcher. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMelvaTraFetcher(backend));
  }

  @Override
  public PodcastCategoryRepository get() {
    // The repository receives whatever backend instance backendProvider hands out on this call.
    return provideRepository(module, backendProvider.get());
  }
}
