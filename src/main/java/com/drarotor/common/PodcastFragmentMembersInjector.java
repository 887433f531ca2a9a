/*
 * Holds the two providers given at construction and resolves each once per injectMembers call, so
 * a provider that returns new objects gives every injected fragment its own instance. The static
 * create and injectViewModelFactory let callers build the injector or set the field without the
 * constructor.
 */
package com.drarotor.common;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Dagger injector for BaseFragment. It sets the Android injector inherited from
 * DaggerFragment, then the view model factory.
 */
@QualifierMetadata
@DaggerGenerated
public final class PodcastFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PodcastFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PodcastFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Writes BaseFragment.viewModelFactory directly and overwrites any earlier value. The annotation
   * records which field this method sets.
   */
  @InjectedFieldSignature("com.drarotor.common.BaseFragment.viewModelFactory")
  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The two steps run in sequence, so if androidInjectorProvider.get() throws, the view model
   * factory is not set either.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
