/*
 * Dagger factory that obtains a QuaberiaPageMapper from
 * PodcastModule.provideMelvaTraViewStateConverter; get() and the static provideDao take the same
 * path.
 */
package app.podcast.di2;

import app.quaberia.mapper.QuaberiaPageMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for QuaberiaPageMapper. It depends only on the module and caches nothing.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuaberiaDaoFactory implements Factory<QuaberiaPageMapper> {
  private final PodcastModule module;

  public QuaberiaDaoFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public QuaberiaPageMapper get() {
    return provideDao(module);
  }

  // create() only wraps the module, and no module method runs until get() is called.
  public static QuaberiaDaoFactory create(PodcastModule module) {
    return new QuaberiaDaoFactory(module);
  }

  // A null from the module becomes a NullPointerException in checkNotNullFromProvides instead of
  // being injected.
  public static QuaberiaPageMapper provideDao(PodcastModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMelvaTraViewStateConverter());
  }
}
