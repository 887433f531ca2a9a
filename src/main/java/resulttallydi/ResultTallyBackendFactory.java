/*
 * Produces ResultTallyBackend values from CacheModule.provideResultTallyBackend, feeding it a
 * Retrofit.Builder and an AdTargetProvider taken from their providers on each get(). The static
 * create() only calls the constructor, and the static provide method can be called directly when
 * both arguments are already at hand.
 */
package resulttallydi;

import cache.CacheModule;
import com.drarotor.common.AdTargetProvider;
import com.drarotor.ui.weldelor.api.ResultTallyBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for ResultTallyBackend. Unlike the podcast and home backends it takes no
 * NetworkInterceptor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultTallyBackendFactory implements Factory<ResultTallyBackend> {
  private final CacheModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<AdTargetProvider> baseUrlHelperProvider;

  public ResultTallyBackendFactory(CacheModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> baseUrlHelperProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.baseUrlHelperProvider = baseUrlHelperProvider;
  }

  @Override
  public ResultTallyBackend get() {
    // Java evaluates the arguments left to right, so the Retrofit.Builder provider is resolved
    // before the AdTargetProvider one.
    return provideResultTallyBackend(module, retrofitBuilderProvider.get(), baseUrlHelperProvider.get());
  }

  public static ResultTallyBackendFactory create(CacheModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> baseUrlHelperProvider) {
    return new ResultTallyBackendFactory(module, retrofitBuilderProvider, baseUrlHelperProvider);
  }

  public static ResultTallyBackend provideResultTallyBackend(CacheModule instance, Retrofit.Builder retrofitBuilder, AdTargetProvider baseUrlHelper) {
    // A null from the module becomes a NullPointerException here rather than a null backend.
    return Preconditions.checkNotNullFromProvides(instance.provideResultTallyBackend(retrofitBuilder, baseUrlHelper));
  }
}
