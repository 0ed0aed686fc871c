/*
 * Builds OnBoardingViewModel objects for Dagger: get() takes an OnBoardingRepository from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package com.fenneto.app.viewmodels;

import com.fenneto.app.repositories.OnBoardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  private final Provider<OnBoardingRepository> repositoryProvider;

  public OnBoardingViewModel_Factory(Provider<OnBoardingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // The provider is asked on every get() call, so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static OnBoardingViewModel_Factory create(
      Provider<OnBoardingRepository> repositoryProvider) {
    return new OnBoardingViewModel_Factory(repositoryProvider);
  }

  public static OnBoardingViewModel newInstance(OnBoardingRepository repository) {
    return new OnBoardingViewModel(repository);
  }
}
