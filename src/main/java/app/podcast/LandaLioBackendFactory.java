/*
 * Supplies a LandaLioBackend by delegating to LandaLioModule.provideLandaLioBackend. The factory
 * holds the module instance and providers for a Retrofit.Builder, an AdTargetProvider and a
 * NetworkInterceptor. get() resolves the three providers and passes their values, together with
 * the module, to the static provideLandaLioBackend, which does the non-null check. create() is
 * only a static form of the constructor.
 */
package app.podcast;

import com.drarotor.common.NetworkInterceptor;
import com.drarotor.common.AdTargetProvider;
import com.drarotor.ui.podcast.landalio.api.LandaLioBackend;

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
    "rawtypes"
})
public final class LandaLioBackendFactory implements Factory<LandaLioBackend> {
  // This module's provideLandaLioBackend method does the actual building, and the same module is
  // used by every get() call.
  private final LandaLioModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<AdTargetProvider> clientProvider;

  private final Provider<NetworkInterceptor> preferencesProvider;

  public LandaLioBackendFactory(LandaLioModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<AdTargetProvider> clientProvider,
      Provider<NetworkInterceptor> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  // The providers are resolved on every call in argument order: builder, then client, then
  // preferences. Each get() can therefore receive fresh dependencies, and it returns whatever the
  // module builds from them.
  @Override
  public LandaLioBackend get() {
    return provideLandaLioBackend(module, builderProvider.get(), clientProvider.get(), preferencesProvider.get());
  }

  public static LandaLioBackendFactory create(LandaLioModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<AdTargetProvider> clientProvider,
      Provider<NetworkInterceptor> preferencesProvider) {
    return new LandaLioBackendFactory(module, builderProvider, clientProvider, preferencesProvider);
  }

  // The module's result goes through checkNotNullFromProvides. A null from
  // provideLandaLioBackend therefore fails here with a NullPointerException instead of
  // reaching the caller.
  public static LandaLioBackend provideLandaLioBackend(LandaLioModule module,
      Retrofit.Builder builder, AdTargetProvider client, NetworkInterceptor preferences) {
    return Preconditions.<LandaLioBackend>checkNotNullFromProvides(module.provideLandaLioBackend(builder, client, preferences));
  }
}
