/*
 * Injects the Room database into a SubscribedPodcastsFragment: a component creates the injector
 * around one provider, and each injectMembers call fetches a database from it and writes it into
 * draroTorDatabase. This is the only member this injector sets; it assigns no Android injector or
 * view model factory.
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
public final class PodcastSubscriptionsFragmentMembersInjector implements MembersInjector<SubscribedPodcastsFragment> {
  private final Provider<DraroTorRoomDatabase> databaseProvider;

  public PodcastSubscriptionsFragmentMembersInjector(
      Provider<DraroTorRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<SubscribedPodcastsFragment> create(
      Provider<DraroTorRoomDatabase> databaseProvider) {
    return new PodcastSubscriptionsFragmentMembersInjector(databaseProvider);
  }

  /**
   * Writes the field directly rather than through a setter, so draroTorDatabase must stay
   * non-private.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.podcastsettings.PodcastSubscriptionsFragment.draroTorDatabase")
  public static void injectDraroTorDatabase(SubscribedPodcastsFragment instance,
      DraroTorRoomDatabase draroTorDatabase) {
    instance.draroTorDatabase = draroTorDatabase;
  }

  @Override
  public void injectMembers(SubscribedPodcastsFragment instance) {
    injectDraroTorDatabase(instance, databaseProvider.get());
  }
}
