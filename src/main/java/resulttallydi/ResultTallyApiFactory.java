/*
 * Produces ResultTallyApi values by passing a backend from backendProvider to
 * CacheModule.provideResultTallyApi; the factory keeps no result, so each get() asks the module
 * again.
 */
package resulttallydi;

import cache.CacheModule;
import com.drarotor.ui.weldelor.api.ResultTallyBackend;
import weldelor.repository.ResultTallyApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for ResultTallyApi, built by CacheModule from the backend.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultTallyApiFactory implements Factory<ResultTallyApi> {
  private final CacheModule module;

  private final Provider<ResultTallyBackend> backendProvider;

  public ResultTallyApiFactory(CacheModule module, Provider<ResultTallyBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  @Override
  public ResultTallyApi get() {
    // The backend provider is resolved on every call; whether that yields a shared backend depends
    // on that provider's own scope.
    return provideResultTallyApi(module, backendProvider.get());
  }

  public static ResultTallyApiFactory create(CacheModule module, Provider<ResultTallyBackend> backendProvider) {
    return new ResultTallyApiFactory(module, backendProvider);
  }

  public static ResultTallyApi provideResultTallyApi(CacheModule instance, ResultTallyBackend backend) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideResultTallyApi(backend));
  }
}
