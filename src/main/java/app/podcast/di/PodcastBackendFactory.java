/*
 * Supplies PodcastBackend by resolving a Retrofit.Builder, an AdTargetProvider and a
 * NetworkInterceptor from their providers and passing all three to
 * PodcastModule.providePodcastBackend. Each get() resolves the providers again and calls the
 * module, so this class keeps no backend instance. The static create builds the factory. The
 * static providePodcastBackend takes the three values directly, for callers that already hold
 * them.
 */
package app.podcast.di;

import com.drarotor.common.AdTargetProvider;
import com.drarotor.common.NetworkInterceptor;
import com.drarotor.ui.podcast.melvatra.api.PodcastBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PodcastBackendFactory implements Factory<PodcastBackend> {
  private final PodcastModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  // Despite the config name, this provider yields the AdTargetProvider passed to the module as its
  // second argument.
  private final Provider<AdTargetProvider> configProvider;

  // This provider yields the NetworkInterceptor that becomes the module's third argument.
  private final Provider<NetworkInterceptor> apiConfigProvider;

  public PodcastBackendFactory(PodcastModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> configProvider,
      Provider<NetworkInterceptor> apiConfigProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.configProvider = configProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  @Override
  public PodcastBackend get() {
    // Providers are resolved left to right: builder, ad-target provider, then interceptor.
    return providePodcastBackend(module, retrofitBuilderProvider.get(), configProvider.get(), apiConfigProvider.get());
  }

  public static PodcastBackendFactory create(PodcastModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> configProvider,
      Provider<NetworkInterceptor> apiConfigProvider) {
    return new PodcastBackendFactory(module, retrofitBuilderProvider, configProvider, apiConfigProvider);
  }

  public static PodcastBackend providePodcastBackend(PodcastModule instance,
      Retrofit.Builder retrofitBuilder, AdTargetProvider config, NetworkInterceptor apiConfig) {
    // checkNotNullFromProvides throws if providePodcastBackend returns null, so a null backend
    // never reaches injection.
    return Preconditions.checkNotNullFromProvides(instance.providePodcastBackend(retrofitBuilder, config, apiConfig));
  }
}
