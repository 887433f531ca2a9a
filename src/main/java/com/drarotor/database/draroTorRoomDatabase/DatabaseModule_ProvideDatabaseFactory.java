/*
 * Supplies the database instance to the dependency graph by delegating to
 * `DatabaseModule.provideDatabase()`. The singleton scope is recorded only as metadata, so caching
 * must happen in whatever wraps this factory.
 */
package com.drarotor.database.draroTorRoomDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<DraroTorRoomDatabase> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public DraroTorRoomDatabase get() {
    // Each call asks the module again; this class keeps no instance between calls.
    return provideDatabase(module);
  }

  public static DatabaseModule_ProvideDatabaseFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideDatabaseFactory(module);
  }

  public static DraroTorRoomDatabase provideDatabase(DatabaseModule instance) {
    // Fails with a `NullPointerException` if the module's provider method returns null, instead of
    // handing null to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase());
  }
}
