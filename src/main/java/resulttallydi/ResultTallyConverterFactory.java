/*
 * Produces ResultTallyConverter values by calling CacheModule.provideResultTallyConverter with no
 * arguments. get() delegates to the static provide method, which can also be called without a
 * factory instance.
 */
package resulttallydi;

import cache.CacheModule;
import com.drarotor.ui.weldelor.api.converter.ResultTallyConverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ResultTallyConverter. It depends only on the module and caches nothing.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultTallyConverterFactory implements Factory<ResultTallyConverter> {
  private final CacheModule module;

  public ResultTallyConverterFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public ResultTallyConverter get() {
    return provideResultTallyConverter(module);
  }

  public static ResultTallyConverterFactory create(CacheModule module) {
    return new ResultTallyConverterFactory(module);
  }

  public static ResultTallyConverter provideResultTallyConverter(CacheModule instance) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideResultTallyConverter());
  }
}
