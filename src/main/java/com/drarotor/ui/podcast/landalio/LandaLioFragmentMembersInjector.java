/*
 * Fills the injectable fields of a LandaLioFragment from four providers. A Dagger component gets
 * the injector through create and calls injectMembers. Each call takes a fresh value from every
 * provider and assigns them in a fixed order: the Android injector from the fragment's Dagger base
 * type, the view model factory through the shared podcast injector, then the database and adapter
 * fields, which this class writes directly. The static inject methods can also be called on their
 * own to set a single field.
 */
package com.drarotor.ui.podcast.landalio;

import androidx.lifecycle.ViewModelProvider;

import com.drarotor.common.PodcastFragmentMembersInjector;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;
import com.drarotor.ui.podcast.landalio.data.LandaLioAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Dagger members injector for LandaLioFragment. It fills the Android injector, the view
 * model factory, the Room database and the landing adapter.
 */
@QualifierMetadata
@DaggerGenerated
public final class LandaLioFragmentMembersInjector implements MembersInjector<LandaLioFragment> {
  /**
   * There is one provider per injected field, and each is asked for a value once per injectMembers
   * call, so the providers' scoping decides whether fragments share instances.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DraroTorRoomDatabase> databaseProvider;

  private final Provider<LandaLioAdapter> adapterProvider;

  public LandaLioFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DraroTorRoomDatabase> databaseProvider,
      Provider<LandaLioAdapter> adapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.databaseProvider = databaseProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<LandaLioFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DraroTorRoomDatabase> databaseProvider,
      Provider<LandaLioAdapter> adapterProvider) {
    return new LandaLioFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, databaseProvider, adapterProvider);
  }

  /**
   * Writes straight into draroTorDatabase, so that field must not become private.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.landalio.LandaLioFragment.draroTorDatabase")
  public static void injectDraroTorDatabase(LandaLioFragment instance,
      DraroTorRoomDatabase draroTorDatabase) {
    instance.draroTorDatabase = draroTorDatabase;
  }

  /**
   * Assigns the field directly, so recyclerviewAdapter must stay visible from this package; the
   * annotation records which field is targeted.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.landalio.LandaLioFragment.recyclerviewAdapter")
  public static void injectRecyclerviewAdapter(LandaLioFragment instance,
      LandaLioAdapter recyclerviewAdapter) {
    instance.recyclerviewAdapter = recyclerviewAdapter;
  }

  @Override
  public void injectMembers(LandaLioFragment instance) {
    // Base-type fields are set first, then the podcast-level view model factory, then this
    // fragment's own database and adapter.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PodcastFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDraroTorDatabase(instance, databaseProvider.get());
    injectRecyclerviewAdapter(instance, adapterProvider.get());
  }
}
