/*
 * Supplies a LandaLioMapper derived from the DraroTorRoomDatabase through the module's
 * provideMelvaTraViewStateConverter. The stored module and database provider come together in
 * get(), which resolves the database and calls the static provideDao. provideDao can also be
 * called directly with an existing database, and create() only wraps the constructor.
 */
package app.podcast;

import app.podcast.mapper2.LandaLioMapper;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;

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
public final class PodcastDaoFactory implements Factory<LandaLioMapper> {
  private final LandaLioModule module;

  private final Provider<DraroTorRoomDatabase> databaseProvider;

  public PodcastDaoFactory(LandaLioModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  // A database is requested from databaseProvider on every call, so each returned mapper is built
  // from whatever instance that provider supplies at that moment.
  @Override
  public LandaLioMapper get() {
    return provideDao(module, databaseProvider.get());
  }

  public static PodcastDaoFactory create(LandaLioModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    return new PodcastDaoFactory(module, databaseProvider);
  }

  // Builds the mapper from the given database through provideMelvaTraViewStateConverter. A
  // null result throws NullPointerException here.
  public static LandaLioMapper provideDao(LandaLioModule module,
      DraroTorRoomDatabase database) {
    return Preconditions.<LandaLioMapper>checkNotNullFromProvides(module.provideMelvaTraViewStateConverter(database));
  }
}
