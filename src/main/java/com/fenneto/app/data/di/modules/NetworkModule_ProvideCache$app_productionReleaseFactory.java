/*
 * Provides an okhttp3 Cache as a Dagger Factory. get() takes the Application from
 * applicationProvider and passes it, with the held NetworkModule, to the module's
 * provideCache$app_productionRelease method.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideCache$app_productionReleaseFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideCache$app_productionReleaseFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is fetched and the module method runs on every call, so this factory caches
    // nothing itself and each call yields whatever the module returns.
    return provideCache$app_productionRelease(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideCache$app_productionReleaseFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideCache$app_productionReleaseFactory(module, applicationProvider);
  }

  /**
   * This method is static, so a caller holding the Application can skip the provider. A null Cache
   * from the module throws NullPointerException.
   */
  public static Cache provideCache$app_productionRelease(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideCache$app_productionRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
