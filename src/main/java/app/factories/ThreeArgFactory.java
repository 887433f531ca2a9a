/*
 * Builds HomeFeedRepository objects for dependency injection from three providers. get() takes one
 * value from each provider and hands them to newInstance, which calls the constructor. create()
 * and newInstance() are static entry points, so callers can either wire up the factory or build
 * the repository directly.
 */
package app.factories;

import app.home.di.HomeApiRepository;
import com.drarotor.util.rx.SchedulingStrategyFactory;
import topnews.TopNewsMapper;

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
public final class ThreeArgFactory implements Factory<HomeFeedRepository> {
  private final Provider<HomeApiRepository> repositoryProvider;

  private final Provider<TopNewsMapper> apiProvider;

  private final Provider<SchedulingStrategyFactory> settingsProvider;

  public ThreeArgFactory(Provider<HomeApiRepository> repositoryProvider,
      Provider<TopNewsMapper> apiProvider, Provider<SchedulingStrategyFactory> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.settingsProvider = settingsProvider;
  }

  // Each call asks all three providers again and constructs a new HomeFeedRepository, because this
  // factory keeps no cached instance.
  @Override
  public HomeFeedRepository get() {
    return newInstance(repositoryProvider.get(), apiProvider.get(), settingsProvider.get());
  }

  public static ThreeArgFactory create(Provider<HomeApiRepository> repositoryProvider,
      Provider<TopNewsMapper> apiProvider, Provider<SchedulingStrategyFactory> settingsProvider) {
    return new ThreeArgFactory(repositoryProvider, apiProvider, settingsProvider);
  }

  // The argument order matches the HomeFeedRepository constructor: repository, then api, then
  // settings.
  public static HomeFeedRepository newInstance(HomeApiRepository repository, TopNewsMapper api,
      SchedulingStrategyFactory settings) {
    return new HomeFeedRepository(repository, api, settings);
  }
}
