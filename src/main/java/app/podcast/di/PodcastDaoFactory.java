/*
 * Supplies MelvaTraMapper to Dagger from the Room database. The database comes from its provider
 * and is passed to PodcastModule.provideDetailViewStateConverter, whose result is the mapper.
 */
package app.podcast.di;

import app.podcast.mapper.MelvaTraMapper;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for MelvaTraMapper, built from the Room database. Each get() resolves the
 * database provider and calls the module again.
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
public final class PodcastDaoFactory implements Factory<MelvaTraMapper> {
  private final PodcastModule module;

  private final Provider<DraroTorRoomDatabase> databaseProvider;

  public PodcastDaoFactory(PodcastModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MelvaTraMapper get() {
    // The database provider is resolved on every call, so whether one database instance is shared
    // depends on that provider's binding.
    return providePodcastDao(module, databaseProvider.get());
  }

  public static PodcastDaoFactory create(PodcastModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    return new PodcastDaoFactory(module, databaseProvider);
  }

  public static MelvaTraMapper providePodcastDao(PodcastModule instance,
      DraroTorRoomDatabase database) {
    // The module method named provideDetailViewStateConverter is the one that returns the
    // MelvaTraMapper. checkNotNullFromProvides throws if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDetailViewStateConverter(database));
  }
}
