/*
 * Supplies an AdTargetProvider by delegating to NetworkModule.INSTANCE.provideBaseUrlProvider(),
 * with one shared factory instance handed out by create().
 */
package com.drarotor.util.di;

import com.drarotor.common.AdTargetProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonConfigFactory implements Factory<AdTargetProvider> {
  @Override
  public AdTargetProvider get() {
    // Nothing is cached here, so each get() calls the module method again.
    return provideCommonConfig();
  }

  public static CommonConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdTargetProvider provideCommonConfig() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseUrlProvider());
  }

  private static final class InstanceHolder {
    private static final CommonConfigFactory INSTANCE = new CommonConfigFactory();
  }
}
