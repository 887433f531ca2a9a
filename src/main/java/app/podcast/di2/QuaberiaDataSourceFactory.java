/*
 * Dagger factory for QuaberiaPagingAdapter, which it obtains from
 * PodcastModule.provideQuaberiaData on every get() and does not cache. Because it needs only the
 * module, it takes no Providers. get() delegates to the static provideDataSource, where
 * checkNotNullFromProvides turns a null from the module into a NullPointerException.
 */
package app.podcast.di2;

import com.drarotor.ui.podcast.podcasterpage.data.QuaberiaPagingAdapter;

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
public final class QuaberiaDataSourceFactory implements Factory<QuaberiaPagingAdapter> {
  private final PodcastModule module;

  public QuaberiaDataSourceFactory(PodcastModule module) {
    this.module = module;
  }

  @Override
  public QuaberiaPagingAdapter get() {
    return provideDataSource(module);
  }

  public static QuaberiaDataSourceFactory create(PodcastModule module) {
    return new QuaberiaDataSourceFactory(module);
  }

  public static QuaberiaPagingAdapter provideDataSource(PodcastModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideQuaberiaData());
  }
}
