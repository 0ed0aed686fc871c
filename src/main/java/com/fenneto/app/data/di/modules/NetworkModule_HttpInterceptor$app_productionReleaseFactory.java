/*
 * Provides an okhttp3 Interceptor as a Dagger Factory. get() takes the Application from
 * appProvider and passes it, with the held NetworkModule, to the module's
 * httpInterceptor$app_productionRelease method.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_HttpInterceptor$app_productionReleaseFactory
    implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Application> appProvider;

  public NetworkModule_HttpInterceptor$app_productionReleaseFactory(NetworkModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Interceptor get() {
    // The Application is fetched from the provider on every call, and the module method runs again
    // each time with no caching here.
    return httpInterceptor$app_productionRelease(module, appProvider.get());
  }

  public static NetworkModule_HttpInterceptor$app_productionReleaseFactory create(
      NetworkModule module, Provider<Application> appProvider) {
    return new NetworkModule_HttpInterceptor$app_productionReleaseFactory(module, appProvider);
  }

  /**
   * This method is static, so a caller holding the Application can skip the provider. A null
   * Interceptor from the module throws NullPointerException.
   */
  public static Interceptor httpInterceptor$app_productionRelease(NetworkModule instance,
      Application app) {
    return Preconditions.checkNotNull(instance.httpInterceptor$app_productionRelease(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
