/*
 * Injects a MelvaTraFragment: a Dagger component builds this injector with create and then calls
 * injectMembers on each fragment. Every call asks the three providers for a value and assigns them
 * in order: the Android injector held by the Dagger fragment base, the view model factory through
 * the shared podcast injector, and the paging adapter, which is written directly into the
 * fragment's field.
 */
package com.drarotor.ui.podcast.podcasterpage;

import androidx.lifecycle.ViewModelProvider;

import com.drarotor.common.PodcastFragmentMembersInjector;
import com.drarotor.ui.podcast.podcasterpage.data.QuaberiaPagingAdapter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Dagger members injector for MelvaTraFragment. Each injectMembers call fills the Android
 * injector, the view model factory and the paging adapter.
 */
@QualifierMetadata
@DaggerGenerated
public final class QuaberiaFragmentMembersInjector implements MembersInjector<MelvaTraFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Provider for the paging adapter that is assigned to recyclerviewAdapter.
   */
  private final Provider<QuaberiaPagingAdapter> dataProvider;

  public QuaberiaFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<QuaberiaPagingAdapter> dataProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<MelvaTraFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<QuaberiaPagingAdapter> dataProvider) {
    return new QuaberiaFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, dataProvider);
  }

  /**
   * This is a direct field write, so recyclerviewAdapter must be reachable from this package; the
   * method can also be called alone to put in a different adapter.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.podcasterpage.QuaberiaFragment.recyclerviewAdapter")
  public static void injectRecyclerviewAdapter(MelvaTraFragment instance,
      QuaberiaPagingAdapter recyclerviewAdapter) {
    instance.recyclerviewAdapter = recyclerviewAdapter;
  }

  @Override
  public void injectMembers(MelvaTraFragment instance) {
    // The order matches the other podcast fragment injectors: the inherited Dagger field, then the
    // shared view model factory, then the fragment's own adapter.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PodcastFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecyclerviewAdapter(instance, dataProvider.get());
  }
}
