/*
 * Dagger factory for AddressUseCaseImpl. It holds a Provider of SchedulerProvider, and each get
 * builds a new AddressUseCaseImpl from a freshly requested scheduler provider. newInstance is the
 * direct constructor path when a SchedulerProvider is already in hand.
 */
package com.fenneto.app.data.providers;

import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressUseCaseImpl_Factory implements Factory<AddressUseCaseImpl> {
  private final Provider<SchedulerProvider> schedulerProvider;

  public AddressUseCaseImpl_Factory(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddressUseCaseImpl get() {
    return newInstance(schedulerProvider.get());
  }

  public static AddressUseCaseImpl_Factory create(Provider<SchedulerProvider> schedulerProvider) {
    return new AddressUseCaseImpl_Factory(schedulerProvider);
  }

  public static AddressUseCaseImpl newInstance(SchedulerProvider schedulerProvider) {
    return new AddressUseCaseImpl(schedulerProvider);
  }
}
