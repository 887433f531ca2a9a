/*
 * Fills the view model factory field of a BaseActivity from a provider kept since construction.
 * Each injectMembers call asks the provider once, so every injected activity receives whatever
 * factory the provider yields at that moment. Unlike CommonActivityMembersInjector, it sets no
 * Android injector.
 */
package com.drarotor.base;

import androidx.lifecycle.ViewModelProvider;

import com.drarotor.common.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseActivityMembersInjector(viewModelFactoryProvider);
  }

  /**
   * Static so a ready factory can be assigned without any provider; it writes the field directly
   * and overwrites any earlier value.
   */
  @InjectedFieldSignature("com.drarotor.common.BaseActivity.viewModelFactory")
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
