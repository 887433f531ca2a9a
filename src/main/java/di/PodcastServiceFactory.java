/*
 * Dagger-generated factory for a LandingAdapter that needs no injected inputs: each get calls the
 * module's provideLandingAdapter and rejects a null result.
 */
package di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import podcast.list.LandingAdapter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PodcastServiceFactory implements Factory<LandingAdapter> {
  private final PodcastCategoryModule module;

  public PodcastServiceFactory(PodcastCategoryModule module) {
    this.module = module;
  }

  public static PodcastServiceFactory create(PodcastCategoryModule module) {
    return new PodcastServiceFactory(module);
  }

  public static LandingAdapter providePodcastService(PodcastCategoryModule instance) {
    // checkNotNullFromProvides throws NullPointerException if provideLandingAdapter returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLandingAdapter());
  }

  @Override
  public LandingAdapter get() {
    return providePodcastService(module);
  }
}
