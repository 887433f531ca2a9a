/*
 * This factory has no providers, because the module's interceptor method takes no arguments. get()
 * only forwards to the static provide method.
 */
package homedi;

import com.drarotor.common.NetworkInterceptor;
import home.di.HomeModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for the NetworkInterceptor of HomeModule. Each get() calls the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkInterceptorFactory implements Factory<NetworkInterceptor> {
  private final HomeModule module;

  public NetworkInterceptorFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public NetworkInterceptor get() {
    return provideNetworkInterceptor(module);
  }

  public static NetworkInterceptorFactory create(HomeModule module) {
    return new NetworkInterceptorFactory(module);
  }

  public static NetworkInterceptor provideNetworkInterceptor(HomeModule instance) {
    // The module method's name is provideNetworkConnectionInterceptor, not
    // provideNetworkInterceptor. A null result throws a NullPointerException from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectionInterceptor());
  }
}
