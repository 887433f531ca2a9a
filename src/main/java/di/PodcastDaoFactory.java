/*
 * Dagger-generated factory that builds a CategoryDataMapper from a DraroTorRoomDatabase through
 * the module's provideMelvaTraViewStateConverter. Each get asks databaseProvider for the database
 * and calls the module again; nothing is cached here.
 */
package di;

import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.mapper.CategoryDataMapper;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PodcastDaoFactory implements Factory<CategoryDataMapper> {
  private final PodcastCategoryModule module;

  private final Provider<DraroTorRoomDatabase> databaseProvider;

  public PodcastDaoFactory(PodcastCategoryModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static creation entry for generated component code; same as the constructor.
   */
  public static PodcastDaoFactory create(PodcastCategoryModule module,
      Provider<DraroTorRoomDatabase> databaseProvider) {
    return new PodcastDaoFactory(module, databaseProvider);
  }

  public static CategoryDataMapper provideDao(PodcastCategoryModule instance,
      DraroTorRoomDatabase database) {
    // Delegates to provideMelvaTraViewStateConverter. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMelvaTraViewStateConverter(database));
  }

  @Override
  public CategoryDataMapper get() {
    // The mapper is built from whatever database instance the provider returns on this call.
    return provideDao(module, databaseProvider.get());
  }
}
