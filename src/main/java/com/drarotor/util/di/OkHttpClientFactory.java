/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE.provideOkHttpClient() and holds no state of
 * its own.
 */
package com.drarotor.util.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Nothing is cached, so any reuse of the client depends on the module method or on the
    // caller's scoping.
    return provideOkHttpClient();
  }

  public static OkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient());
  }

  /**
   * The holder class defers creating the single instance until create() first runs, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
  }
}
