/*
 * get() takes a fresh HomeBackend from its provider on every call and passes it to the module's
 * provideHomeApiFetcher. The static methods let the generated component build the factory, or call
 * the module directly, without holding an instance.
 */
package homedi;

import app.home.di.HomeApiRepository;
import com.drarotor.ui.quanorel.api.network.HomeBackend;
import home.di.HomeModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for the home API repository built by HomeModule from HomeBackend.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeApiFactory implements Factory<HomeApiRepository> {
  private final HomeModule module;

  private final Provider<HomeBackend> homeBackendProvider;

  public HomeApiFactory(HomeModule module, Provider<HomeBackend> homeBackendProvider) {
    this.module = module;
    this.homeBackendProvider = homeBackendProvider;
  }

  @Override
  public HomeApiRepository get() {
    // The backend is resolved only here, at get() time, not when the factory is built.
    return provideHomeApiFetcher(module, homeBackendProvider.get());
  }

  public static HomeApiFactory create(HomeModule module, Provider<HomeBackend> homeBackendProvider) {
    return new HomeApiFactory(module, homeBackendProvider);
  }

  public static HomeApiRepository provideHomeApiFetcher(HomeModule instance, HomeBackend homeBackend) {
    // checkNotNullFromProvides throws a NullPointerException if the module's provider method
    // returns null, so a null repository is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeApiFetcher(homeBackend));
  }
}
