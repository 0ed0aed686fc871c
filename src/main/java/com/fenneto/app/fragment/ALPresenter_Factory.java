/*
 * Dagger factory that builds ALPresenter from three providers: scheduling, address use case and
 * cart use case. get() takes a value from each provider on every call and passes them to the
 * constructor in that order. create only wraps the providers, and newInstance builds from values
 * that were already obtained.
 */
package com.fenneto.app.fragment;

import com.fenneto.app.data.providers.AddressUseCase;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ALPresenter_Factory implements Factory<ALPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AddressUseCase> addressUseCaseProvider;

  private final Provider<CartUseCase> cartUseCaseProvider;

  public ALPresenter_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<AddressUseCase> addressUseCaseProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.addressUseCaseProvider = addressUseCaseProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  @Override
  public ALPresenter get() {
    // Each call asks all three providers again, so whether instances are shared depends on how
    // those providers are scoped.
    return new ALPresenter(schedulerProvider.get(), addressUseCaseProvider.get(), cartUseCaseProvider.get());
  }

  public static ALPresenter_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<AddressUseCase> addressUseCaseProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    return new ALPresenter_Factory(schedulerProvider, addressUseCaseProvider, cartUseCaseProvider);
  }

  /** Proxies {@link ALPresenter#ALPresenter(SchedulerProvider, AddressUseCase, CartUseCase)}. */
  public static ALPresenter newInstance(SchedulerProvider schedulerProvider,
      AddressUseCase addressUseCase, CartUseCase cartUseCase) {
    return new ALPresenter(schedulerProvider, addressUseCase, cartUseCase);
  }
}
