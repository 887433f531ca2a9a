/*
 * Produces ResultTallyStatesConverter values from CacheModule.provideResultTallyStatesConverter,
 * which takes no arguments; the factory keeps no instance between calls, so each get() asks the
 * module again.
 */
package resulttallydi;

import cache.CacheModule;
import com.drarotor.ui.weldelor.api.converter.ResultTallyStatesConverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ResultTallyStatesConverter. It depends only on the module and caches nothing.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultTallyStatesConverterFactory implements Factory<ResultTallyStatesConverter> {
  private final CacheModule module;

  public ResultTallyStatesConverterFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public ResultTallyStatesConverter get() {
    // The module is the only state used; no other provider is consulted.
    return provideResultTallyStatesConverter(module);
  }

  public static ResultTallyStatesConverterFactory create(CacheModule module) {
    return new ResultTallyStatesConverterFactory(module);
  }

  public static ResultTallyStatesConverter provideResultTallyStatesConverter(CacheModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResultTallyStatesConverter());
  }
}
