/*
 * Dagger-generated factory that builds the podcast category detail backend. On each get it pulls a
 * Retrofit builder, an AdTargetProvider and a NetworkInterceptor from its providers and passes
 * them to the module's providePodcastCategoryDetailBackend. It keeps no result, so every get runs
 * the module method again. A null result from the module is turned into an exception instead of
 * being injected.
 */
package di;

import com.drarotor.common.AdTargetProvider;
import com.drarotor.common.NetworkInterceptor;
import com.drarotor.ui.podcast.podcastcategorydetailpage.api.PodcastCategoryDetailBackend;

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
public final class PodcastCategoryDetailBackendFactory implements Factory<PodcastCategoryDetailBackend> {
  private final PodcastCategoryModule module;

  private final Provider<Retrofit.Builder> retrofitProvider;

  private final Provider<AdTargetProvider> clientProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  public PodcastCategoryDetailBackendFactory(PodcastCategoryModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AdTargetProvider> clientProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  /**
   * Static creation entry that generated component code calls; it does the same as the
   * constructor.
   */
  public static PodcastCategoryDetailBackendFactory create(PodcastCategoryModule module,
      Provider<Retrofit.Builder> retrofitProvider, Provider<AdTargetProvider> clientProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider) {
    return new PodcastCategoryDetailBackendFactory(module, retrofitProvider, clientProvider, networkInterceptorProvider);
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides throws NullPointerException when
   * the module method returns null.
   */
  public static PodcastCategoryDetailBackend provideBackend(PodcastCategoryModule instance,
      Retrofit.Builder retrofit, AdTargetProvider client, NetworkInterceptor networkInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providePodcastCategoryDetailBackend(retrofit, client, networkInterceptor));
  }

  @Override
  public PodcastCategoryDetailBackend get() {
    // The providers are asked in argument order: Retrofit builder, then clientProvider, then the
    // interceptor.
    return provideBackend(module, retrofitProvider.get(), clientProvider.get(), networkInterceptorProvider.get());
  }
}
