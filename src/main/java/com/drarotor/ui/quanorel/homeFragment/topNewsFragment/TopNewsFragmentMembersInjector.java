/*
 * Fills the viewModelFactory field of a TopNewsFragment from an injected Provider. Construction or
 * create stores the provider, then injectMembers takes a factory from it and passes that factory
 * to the static injectViewModelFactory, which assigns the field.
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
public final class TopNewsFragmentMembersInjector implements MembersInjector<TopNewsFragment> {
  /**
   * Kept unchanged from construction; only injectMembers reads it.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TopNewsFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopNewsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TopNewsFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopNewsFragment instance) {
    // The provider is queried on every injectMembers call. Each injection therefore gets whatever
    // factory the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is assigned as given, null included. Because the method is static, a caller that
   * already holds a factory can set it without building this injector.
   */
  @InjectedFieldSignature("com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragment.viewModelFactory")
  public static void injectViewModelFactory(TopNewsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
