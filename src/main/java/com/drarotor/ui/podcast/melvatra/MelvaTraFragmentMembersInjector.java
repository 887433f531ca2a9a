/*
 * Fills the injected members of a MelvaTraFragment: its Android injector through DaggerFragment's
 * injector, its view model factory through PodcastFragmentMembersInjector, and its recycler view
 * adapter through this class's own static setter. The providers are fixed at construction. The
 * static create and injectRecyclerviewAdapter let generated code build the injector or set the
 * adapter without holding an instance.
 */
package com.drarotor.ui.podcast.melvatra;

import androidx.lifecycle.ViewModelProvider;

import com.drarotor.common.PodcastFragmentMembersInjector;
import com.drarotor.ui.podcast.melvatra.data.MelvaTraAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Dagger members injector for MelvaTraFragment. Each injection calls every provider's get(),
 * so an unscoped binding yields fresh instances.
 */
@QualifierMetadata
@DaggerGenerated
public final class MelvaTraFragmentMembersInjector implements MembersInjector<MelvaTraFragment> {
  /**
   * Source of the Android injector set on the fragment's DaggerFragment part.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MelvaTraAdapter> adapterProvider;

  public MelvaTraFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MelvaTraAdapter> adapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MelvaTraFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MelvaTraAdapter> adapterProvider) {
    return new MelvaTraFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, adapterProvider);
  }

  /**
   * Assigns the field directly, so MelvaTraFragment.recyclerviewAdapter must be accessible from
   * this package; the annotation names that field for Dagger.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.melvatra.MelvaTraFragment.recyclerviewAdapter")
  public static void injectRecyclerviewAdapter(MelvaTraFragment instance,
      MelvaTraAdapter recyclerviewAdapter) {
    instance.recyclerviewAdapter = recyclerviewAdapter;
  }

  @Override
  public void injectMembers(MelvaTraFragment instance) {
    // Superclass members are set first, then this fragment's own adapter field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PodcastFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecyclerviewAdapter(instance, adapterProvider.get());
  }
}
