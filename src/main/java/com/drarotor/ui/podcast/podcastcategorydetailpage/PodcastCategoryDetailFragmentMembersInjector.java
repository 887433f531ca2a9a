/*
 * Fills the injected members of a PodcastCategoryDetailFragment: its Android injector, its view
 * model factory and its LandingAdapter for the recycler view. The providers are held from
 * construction, and each is queried once per injectMembers call, so an unscoped binding gives the
 * fragment new instances on every injection. Superclass members are set through the DaggerFragment
 * and PodcastFragmentMembersInjector helpers before this class's own adapter field.
 */
package com.drarotor.ui.podcast.podcastcategorydetailpage;

import androidx.lifecycle.ViewModelProvider;

import com.drarotor.common.PodcastFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import podcast.list.LandingAdapter;

@QualifierMetadata
@DaggerGenerated
public final class PodcastCategoryDetailFragmentMembersInjector implements MembersInjector<PodcastCategoryDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Source of the LandingAdapter that is assigned to recyclerviewAdapter.
   */
  private final Provider<LandingAdapter> recyclerviewAdapterProvider;

  public PodcastCategoryDetailFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LandingAdapter> recyclerviewAdapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.recyclerviewAdapterProvider = recyclerviewAdapterProvider;
  }

  public static MembersInjector<PodcastCategoryDetailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<LandingAdapter> recyclerviewAdapterProvider) {
    return new PodcastCategoryDetailFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, recyclerviewAdapterProvider);
  }

  /**
   * Writes the field directly, so PodcastCategoryDetailFragment.recyclerviewAdapter must be
   * accessible from this package; the annotation names the field for Dagger.
   */
  @InjectedFieldSignature("com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment.recyclerviewAdapter")
  public static void injectRecyclerviewAdapter(PodcastCategoryDetailFragment instance,
      LandingAdapter recyclerviewAdapter) {
    instance.recyclerviewAdapter = recyclerviewAdapter;
  }

  @Override
  public void injectMembers(PodcastCategoryDetailFragment instance) {
    // Order: the Android injector, then the view model factory, then the adapter, each taken from
    // its provider at this point.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    PodcastFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRecyclerviewAdapter(instance, recyclerviewAdapterProvider.get());
  }
}
