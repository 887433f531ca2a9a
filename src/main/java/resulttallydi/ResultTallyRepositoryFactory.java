/*
 * Builds the ResultTallyFetcher by passing an api, a converter and a states converter to
 * CacheModule.provideResultTallyRepository. Each of the three inputs comes from its own Provider,
 * and get() resolves all three before calling the module, so the module receives ready objects
 * rather than providers. The static create() wraps the constructor, and the static provide method
 * lets code that already holds the three objects build a fetcher without a factory.
 */
package resulttallydi;

import cache.CacheModule;
import com.drarotor.ui.weldelor.api.converter.ResultTallyConverter;
import com.drarotor.ui.weldelor.api.converter.ResultTallyStatesConverter;
import weldelor.repository.ResultTallyApi;
import weldelor.repository.ResultTallyFetcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for the result tally repository. Each get() asks every provider again, so the
 * view models that share this provider do not share one repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultTallyRepositoryFactory implements Factory<ResultTallyFetcher> {
  private final CacheModule module;

  private final Provider<ResultTallyApi> resultTallyApiProvider;

  private final Provider<ResultTallyConverter> resultTallyConverterProvider;

  private final Provider<ResultTallyStatesConverter> resultTallyStatesConverterProvider;

  public ResultTallyRepositoryFactory(CacheModule module, Provider<ResultTallyApi> resultTallyApiProvider, Provider<ResultTallyConverter> resultTallyConverterProvider, Provider<ResultTallyStatesConverter> resultTallyStatesConverterProvider) {
    this.module = module;
    this.resultTallyApiProvider = resultTallyApiProvider;
    this.resultTallyConverterProvider = resultTallyConverterProvider;
    this.resultTallyStatesConverterProvider = resultTallyStatesConverterProvider;
  }

  @Override
  public ResultTallyFetcher get() {
    // Providers are resolved left to right: api first, then converter, then states converter. A
    // provider that throws stops the ones after it from being asked.
    return provideResultTallyRepository(module, resultTallyApiProvider.get(), resultTallyConverterProvider.get(), resultTallyStatesConverterProvider.get());
  }

  public static ResultTallyRepositoryFactory create(CacheModule module, Provider<ResultTallyApi> resultTallyApiProvider, Provider<ResultTallyConverter> resultTallyConverterProvider, Provider<ResultTallyStatesConverter> resultTallyStatesConverterProvider) {
    return new ResultTallyRepositoryFactory(module, resultTallyApiProvider, resultTallyConverterProvider, resultTallyStatesConverterProvider);
  }

  public static ResultTallyFetcher provideResultTallyRepository(CacheModule instance, ResultTallyApi resultTallyApi, ResultTallyConverter resultTallyConverter, ResultTallyStatesConverter resultTallyStatesConverter) {
    // The module's result is checked for null, which raises NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideResultTallyRepository(resultTallyApi, resultTallyConverter, resultTallyStatesConverter));
  }
}
