/*
 * Builds a Retrofit.Builder from an OkHttpClient, a Moshi and an AdTargetProvider by passing them
 * to NetworkModule.INSTANCE.provideRetrofitBuilder. The three dependencies arrive as providers and
 * are resolved only when get() runs, so whoever supplies the providers decides their scoping.
 */
package com.drarotor.util.di;

import com.drarotor.common.AdTargetProvider;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AdTargetProvider> configProvider;

  public RetrofitBuilderFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider, Provider<AdTargetProvider> configProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The providers are read in argument order, client, then Moshi, then config, on every call,
    // and no builder is cached.
    return provideRetrofitBuilder(okHttpClientProvider.get(), moshiProvider.get(), configProvider.get());
  }

  public static RetrofitBuilderFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider, Provider<AdTargetProvider> configProvider) {
    // Unlike the factories without dependencies, each create call returns a new instance, because
    // that instance holds the given providers.
    return new RetrofitBuilderFactory(okHttpClientProvider, moshiProvider, configProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient, Moshi moshi,
      AdTargetProvider config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitBuilder(okHttpClient, moshi, config));
  }
}
