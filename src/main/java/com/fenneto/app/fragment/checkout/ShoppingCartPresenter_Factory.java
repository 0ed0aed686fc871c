/*
 * Builds ShoppingCartPresenter objects from a scheduler provider and a cart use case. get() looks
 * up both dependencies each time it is called. newInstance builds the same presenter from
 * dependencies the caller has already resolved.
 */
package com.fenneto.app.fragment.checkout;

import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartPresenter_Factory implements Factory<ShoppingCartPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CartUseCase> cartUseCaseProvider;

  public ShoppingCartPresenter_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  @Override
  public ShoppingCartPresenter get() {
    // Builds a new presenter on every call, with fresh lookups of the scheduler and the cart use
    // case.
    return new ShoppingCartPresenter(schedulerProvider.get(), cartUseCaseProvider.get());
  }

  public static ShoppingCartPresenter_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<CartUseCase> cartUseCaseProvider) {
    return new ShoppingCartPresenter_Factory(schedulerProvider, cartUseCaseProvider);
  }

  /**
   * Skips the providers and takes the dependencies directly.
   */
  public static ShoppingCartPresenter newInstance(SchedulerProvider schedulerProvider,
      CartUseCase cartUseCase) {
    return new ShoppingCartPresenter(schedulerProvider, cartUseCase);
  }
}
