/*
 * Dagger members injector that fills the viewModelFactory field of a TopNewsFragmentRevamp. Each
 * injectMembers call obtains a ViewModelProvider.Factory from the stored provider and passes it to
 * the static injectViewModelFactory, which assigns the field directly, so that field cannot be
 * private. The annotation records which field is assigned, and the static create builds an
 * injector around a provider.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TopNewsFragmentRevamp_MembersInjector implements MembersInjector<TopNewsFragmentRevamp> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TopNewsFragmentRevamp_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopNewsFragmentRevamp> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TopNewsFragmentRevamp_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopNewsFragmentRevamp instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp.viewModelFactory")
  public static void injectViewModelFactory(TopNewsFragmentRevamp instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
