/*
 * Each get() gets a HomeApiRepository from its provider and wraps it through
 * HomeModule.provideHomeRepository. The static create and provide methods serve the generated
 * component, which can call them without an instance.
 */
package homedi;

import app.factories.HomeFeedRepository;
import app.home.di.HomeApiRepository;
import home.di.HomeModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for HomeFeedRepository. Nothing is cached, so each get() yields a new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeRepositoryFactory implements Factory<HomeFeedRepository> {
  private final HomeModule module;

  private final Provider<HomeApiRepository> homeApiFetcherProvider;

  public HomeRepositoryFactory(HomeModule module, Provider<HomeApiRepository> homeApiFetcherProvider) {
    this.module = module;
    this.homeApiFetcherProvider = homeApiFetcherProvider;
  }

  @Override
  public HomeFeedRepository get() {
    // Getting the API repository here means each new HomeFeedRepository gets whatever that
    // provider returns, fresh or shared.
    return provideHomeRepository(module, homeApiFetcherProvider.get());
  }

  public static HomeRepositoryFactory create(HomeModule module, Provider<HomeApiRepository> homeApiFetcherProvider) {
    return new HomeRepositoryFactory(module, homeApiFetcherProvider);
  }

  public static HomeFeedRepository provideHomeRepository(HomeModule instance, HomeApiRepository homeApiFetcher) {
    // If the module returns null, a NullPointerException is thrown instead of a null repository
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeRepository(homeApiFetcher));
  }
}
