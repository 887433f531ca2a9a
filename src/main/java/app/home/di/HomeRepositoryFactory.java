/*
 * Dagger factory that builds a HomeApiRepository from a HomeBackend. Each get() pulls a backend
 * from the injected Provider and constructs a new repository around it, with no caching in this
 * class.
 */
package app.home.di;

import com.drarotor.ui.quanorel.api.network.HomeBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeRepositoryFactory implements Factory<HomeApiRepository> {
  private final Provider<HomeBackend> backendProvider;

  public HomeRepositoryFactory(Provider<HomeBackend> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public HomeApiRepository get() {
    return newHomeRepository(backendProvider.get());
  }

  public static HomeRepositoryFactory create(Provider<HomeBackend> backendProvider) {
    return new HomeRepositoryFactory(backendProvider);
  }

  // Static route for callers that already hold a backend; get() delegates here, so both routes
  // build the repository the same way.
  public static HomeApiRepository newHomeRepository(HomeBackend backend) {
    return new HomeApiRepository(backend);
  }
}
