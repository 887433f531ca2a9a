/*
 * Injects the Room database into a PodcastSettingsFragment: create wraps a single provider, and
 * each injectMembers call takes one database from it and assigns the fragment's draroTorDatabase
 * field directly. No Android injector or view model factory is set here, so this is the only field
 * this injector fills.
 */
package com.drarotor.ui.podcast.podcastsettings;

import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PodcastHistoryFragmentMembersInjector implements MembersInjector<PodcastSettingsFragment> {
  private final Provider<DraroTorRoomDatabase> databaseProvider;

  public PodcastHistoryFragmentMembersInjector(Provider<DraroTorRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<PodcastSettingsFragment> create(
      Provider<DraroTorRoomDatabase> databaseProvider) {
    return new PodcastHistoryFragmentMembersInjector(databaseProvider);
  }

  /**
   * Plain field assignment, so the field must stay reachable from this package.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.podcastsettings.PodcastHistoryFragment.draroTorDatabase")
  public static void injectDraroTorDatabase(PodcastSettingsFragment instance,
      DraroTorRoomDatabase draroTorDatabase) {
    instance.draroTorDatabase = draroTorDatabase;
  }

  @Override
  public void injectMembers(PodcastSettingsFragment instance) {
    injectDraroTorDatabase(instance, databaseProvider.get());
  }
}
