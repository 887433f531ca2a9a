/*
 * Builds BaseAppViewModelFactory objects for Dagger. get reads the map from the held provider and
 * passes it to newInstance, which calls the constructor directly. The class keeps no cached
 * result, so each get call returns a new factory object.
 */
package com.drarotor.util.di.vm;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelFactoryFactory implements Factory<BaseAppViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

  public ViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public BaseAppViewModelFactory get() {
    // The map is read from the provider on every call rather than once at construction, so each
    // factory gets whatever the provider returns at that moment.
    return newInstance(viewModelProviders.get());
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
    return new ViewModelFactoryFactory(viewModelProviders);
  }

  public static BaseAppViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
    return new BaseAppViewModelFactory(viewModelProviders);
  }
}
