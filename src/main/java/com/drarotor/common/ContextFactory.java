/*
 * Supplies a NetworkInterceptor built from a Context. get() pulls a Context from the stored
 * provider and hands it to provideContext, which constructs a new interceptor on every call, so
 * nothing is cached.
 */
package com.drarotor.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContextFactory implements Factory<NetworkInterceptor> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  /**
   * Usable without a factory instance when a Context is already at hand.
   */
  public static NetworkInterceptor provideContext(Context context) {
    return new NetworkInterceptor(context);
  }

  @Override
  public NetworkInterceptor get() {
    return provideContext(contextProvider.get());
  }
}
