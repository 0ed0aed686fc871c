/*
 * Supplies OnBoardingRepository objects through Dagger's Factory interface by holding three
 * providers and pulling one value from each on every get call. The static create method wraps the
 * providers in a factory. The static newInstance method builds a repository straight from
 * dependencies that are already resolved, and get goes through it, so both paths share one
 * construction step. The factory keeps no cache, so each get returns a new repository.
 */
package com.fenneto.app.repositories;

import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.data.services.UWEndPoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingRepository_Factory implements Factory<OnBoardingRepository> {
  private final Provider<UserProvider> userProviderProvider;

  private final Provider<TodoProgress> todoProgressProvider;

  private final Provider<UWEndPoint> endPointProvider;

  public OnBoardingRepository_Factory(Provider<UserProvider> userProviderProvider,
      Provider<TodoProgress> todoProgressProvider, Provider<UWEndPoint> endPointProvider) {
    this.userProviderProvider = userProviderProvider;
    this.todoProgressProvider = todoProgressProvider;
    this.endPointProvider = endPointProvider;
  }

  @Override
  public OnBoardingRepository get() {
    // The providers are read in constructor-argument order at call time, so any two repositories
    // share a dependency only if its provider returns the same instance.
    return newInstance(userProviderProvider.get(), todoProgressProvider.get(), endPointProvider.get());
  }

  public static OnBoardingRepository_Factory create(Provider<UserProvider> userProviderProvider,
      Provider<TodoProgress> todoProgressProvider, Provider<UWEndPoint> endPointProvider) {
    return new OnBoardingRepository_Factory(userProviderProvider, todoProgressProvider, endPointProvider);
  }

  /**
   * Needs no factory object, so a caller that already holds the three dependencies can build a
   * repository directly.
   */
  public static OnBoardingRepository newInstance(UserProvider userProvider,
      TodoProgress todoProgress, UWEndPoint endPoint) {
    return new OnBoardingRepository(userProvider, todoProgress, endPoint);
  }
}
