/*
 * Supplies SharedPreferences to the injection graph by asking NetworkModule for them, using the
 * Application taken from its provider on each get() call. create() and the constructor only store
 * the two references. The static helper turns a null result from the module into an exception.
 */
package com.fenneto.app.data.di.modules;

import android.content.SharedPreferences;

import com.fenneto.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideSharedPreferencesFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static NetworkModule_ProvideSharedPreferencesFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Can be called directly, without a factory instance, when the caller already holds the module
   * and the Application.
   */
  public static SharedPreferences provideSharedPreferences(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
