/*
 * Provides a Moshi instance as a Dagger Factory by calling the held NetworkModule's
 * moshi$app_productionRelease method, which takes no inputs.
 */
package com.fenneto.app.data.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_Moshi$app_productionReleaseFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public NetworkModule_Moshi$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return moshi$app_productionRelease(module);
  }

  public static NetworkModule_Moshi$app_productionReleaseFactory create(NetworkModule module) {
    return new NetworkModule_Moshi$app_productionReleaseFactory(module);
  }

  /**
   * Each call invokes the module method again. A null Moshi throws NullPointerException with the
   * message below.
   */
  public static Moshi moshi$app_productionRelease(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.moshi$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
