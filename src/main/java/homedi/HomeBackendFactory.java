/*
 * The factory keeps providers rather than values, so each dependency is only fetched when get()
 * runs. It then passes the three values to HomeModule.provideHomeBackend in a fixed order:
 * builder, AdTargetProvider, interceptor.
 */
package homedi;

import com.drarotor.common.AdTargetProvider;
import com.drarotor.common.NetworkInterceptor;
import com.drarotor.ui.quanorel.api.network.HomeBackend;
import home.di.HomeModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for HomeBackend. Each get() takes a value from every provider and has the
 * module build a new backend.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeBackendFactory implements Factory<HomeBackend> {
  private final HomeModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  // Although it is named baseUrlHelperProvider, this provider supplies an AdTargetProvider, and
  // that is what the module receives as its second argument.
  private final Provider<AdTargetProvider> baseUrlHelperProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  public HomeBackendFactory(HomeModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> baseUrlHelperProvider, Provider<NetworkInterceptor> networkInterceptorProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.baseUrlHelperProvider = baseUrlHelperProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  @Override
  public HomeBackend get() {
    // Each call pulls one value from every provider, so whether instances are shared depends on
    // those providers' scopes, not on this factory.
    return provideHomeBackend(module, retrofitBuilderProvider.get(), baseUrlHelperProvider.get(), networkInterceptorProvider.get());
  }

  public static HomeBackendFactory create(HomeModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<AdTargetProvider> baseUrlHelperProvider, Provider<NetworkInterceptor> networkInterceptorProvider) {
    return new HomeBackendFactory(module, retrofitBuilderProvider, baseUrlHelperProvider, networkInterceptorProvider);
  }

  // A null backend from the module fails at once, with a NullPointerException from
  // checkNotNullFromProvides.
  public static HomeBackend provideHomeBackend(HomeModule instance, Retrofit.Builder retrofitBuilder, AdTargetProvider baseUrlHelper, NetworkInterceptor networkInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeBackend(retrofitBuilder, baseUrlHelper, networkInterceptor));
  }
}
