/*
 * Supplies a LandaLioAdapter straight from the module's provideLandaLioData, with no other
 * dependencies. get() forwards the stored module to the static provideDataSource, and create()
 * wraps the constructor.
 */
package app.podcast;

import com.drarotor.ui.podcast.landalio.data.LandaLioAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PodcastDataSourceFactory implements Factory<LandaLioAdapter> {
  private final LandaLioModule module;

  public PodcastDataSourceFactory(LandaLioModule module) {
    this.module = module;
  }

  // Each call runs the module method again, so whether the same adapter comes back depends
  // entirely on the module.
  @Override
  public LandaLioAdapter get() {
    return provideDataSource(module);
  }

  public static PodcastDataSourceFactory create(LandaLioModule module) {
    return new PodcastDataSourceFactory(module);
  }

  // Needs only the module. A null from provideLandaLioData throws NullPointerException at
  // this point.
  public static LandaLioAdapter provideDataSource(LandaLioModule module) {
    return Preconditions.<LandaLioAdapter>checkNotNullFromProvides(module.provideLandaLioData());
  }
}
