/*
 * Supplies a UserProvider by calling NetworkModule's provideUser$app_productionRelease through a
 * static helper that throws if the module returns null. The factory holds only the module
 * reference.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.data.providers.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideUser$app_productionReleaseFactory implements Factory<UserProvider> {
  private final NetworkModule module;

  public NetworkModule_ProvideUser$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public UserProvider get() {
    // Nothing is memoized here; every call asks the module again.
    return provideUser$app_productionRelease(module);
  }

  public static NetworkModule_ProvideUser$app_productionReleaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideUser$app_productionReleaseFactory(module);
  }

  public static UserProvider provideUser$app_productionRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideUser$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
