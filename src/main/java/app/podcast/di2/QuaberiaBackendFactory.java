/*
 * Dagger factory that builds a QuaberiaBackend by handing a Retrofit builder, an AdTargetProvider
 * and a NetworkInterceptor to PodcastModule.provideQuaberiaBackend. get() pulls one value from
 * each of the three Providers and passes them, with the module, to the static provideBackend,
 * which direct callers can also use.
 */
package app.podcast.di2;

import com.drarotor.common.NetworkInterceptor;
import com.drarotor.common.AdTargetProvider;
import com.drarotor.ui.podcast.podcasterpage.api.QuaberiaBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for QuaberiaBackend. The module is asked again on every get(), and nothing is
 * cached here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuaberiaBackendFactory implements Factory<QuaberiaBackend> {
  private final PodcastModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  // Supplies the AdTargetProvider, which reaches the module as its config argument.
  private final Provider<AdTargetProvider> configProvider;

  // Supplies the NetworkInterceptor, which reaches the module as its last argument.
  private final Provider<NetworkInterceptor> appProvider;

  public QuaberiaBackendFactory(PodcastModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<AdTargetProvider> configProvider, Provider<NetworkInterceptor> appProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.configProvider = configProvider;
    this.appProvider = appProvider;
  }

  @Override
  public QuaberiaBackend get() {
    return provideBackend(module, retrofitBuilderProvider.get(), configProvider.get(), appProvider.get());
  }

  public static QuaberiaBackendFactory create(PodcastModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<AdTargetProvider> configProvider, Provider<NetworkInterceptor> appProvider) {
    return new QuaberiaBackendFactory(module, retrofitBuilderProvider, configProvider, appProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
  // backend fails here rather than at its first use.
  public static QuaberiaBackend provideBackend(PodcastModule module,
      Retrofit.Builder retrofitBuilder, AdTargetProvider config, NetworkInterceptor app) {
    return Preconditions.checkNotNullFromProvides(module.provideQuaberiaBackend(retrofitBuilder, config, app));
  }
}
