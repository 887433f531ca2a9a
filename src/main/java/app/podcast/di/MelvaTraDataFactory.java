/*
 * Supplies MelvaTraAdapter to Dagger through PodcastModule.provideMelvaTraDataMapper. Both get()
 * and the static provideMelvaTraData follow that one path.
 */
package app.podcast.di;

import com.drarotor.ui.podcast.melvatra.data.MelvaTraAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for MelvaTraAdapter. It has no dependencies besides the module, and every
 * get() calls the module again.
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
public final class MelvaTraDataFactory implements Factory<MelvaTraAdapter> {
  private final PodcastModule module;

  public MelvaTraDataFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public MelvaTraAdapter get() {
    return provideMelvaTraData(module);
  }

  public static MelvaTraDataFactory create(PodcastModule module) {
    return new MelvaTraDataFactory(module);
  }

  public static MelvaTraAdapter provideMelvaTraData(PodcastModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null adapter never
    // reaches injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMelvaTraDataMapper());
  }
}
