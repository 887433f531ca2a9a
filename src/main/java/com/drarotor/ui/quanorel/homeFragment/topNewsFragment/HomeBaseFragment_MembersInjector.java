/*
 * Dagger members injector that sets the viewModelFactory field of a BaseTopNewsFragment.
 * injectMembers asks the provider for a ViewModelProvider.Factory on each call and delegates to
 * the static injectViewModelFactory, which writes the field directly. That field therefore cannot
 * be private. The InjectedFieldSignature annotation names the exact field that is written, and
 * create wraps a provider in a new injector.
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
public final class HomeBaseFragment_MembersInjector
    implements MembersInjector<BaseTopNewsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HomeBaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseTopNewsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomeBaseFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseTopNewsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarotor.ui.quanorel.homeFragment.topNewsFragment.BaseTopNewsFragment.viewModelFactory")
  public static void injectViewModelFactory(BaseTopNewsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
