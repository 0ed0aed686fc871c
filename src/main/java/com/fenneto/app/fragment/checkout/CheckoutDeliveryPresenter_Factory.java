/*
 * Builds CheckoutDeliveryPresenter objects from a scheduler provider and a cart use case. get()
 * looks up both dependencies when it is called and passes them to the presenter's constructor.
 * newInstance builds the same presenter from values the caller already holds.
 */
package com.fenneto.app.fragment.checkout;

import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutDeliveryPresenter_Factory implements Factory<CheckoutDeliveryPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CartUseCase> cartUseCaseProvider;

  public CheckoutDeliveryPresenter_Factory(
      Provider<SchedulerProvider> schedulerProvider, Provider<CartUseCase> cartUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  @Override
  public CheckoutDeliveryPresenter get() {
    // Each call makes a new presenter and asks both providers for their values again.
    return new CheckoutDeliveryPresenter(schedulerProvider.get(), cartUseCaseProvider.get());
  }

  public static CheckoutDeliveryPresenter_Factory create(
      Provider<SchedulerProvider> schedulerProvider, Provider<CartUseCase> cartUseCaseProvider) {
    return new CheckoutDeliveryPresenter_Factory(schedulerProvider, cartUseCaseProvider);
  }

  /**
   * Uses no providers, so the caller must already have resolved both dependencies.
   */
  public static CheckoutDeliveryPresenter newInstance(
      SchedulerProvider schedulerProvider, CartUseCase cartUseCase) {
    return new CheckoutDeliveryPresenter(schedulerProvider, cartUseCase);
  }
}
