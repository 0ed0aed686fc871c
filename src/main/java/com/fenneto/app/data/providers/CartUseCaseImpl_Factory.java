/*
 * Dagger factory for CartUseCaseImpl, which needs no dependencies, so one shared factory instance
 * serves every create call.
 */
package com.fenneto.app.data.providers;

import dagger.internal.Factory;

public final class CartUseCaseImpl_Factory implements Factory<CartUseCaseImpl> {
  private static final CartUseCaseImpl_Factory INSTANCE = new CartUseCaseImpl_Factory();

  @Override
  public CartUseCaseImpl get() {
    // Builds a new CartUseCaseImpl on every call; only the factory is shared.
    return newInstance();
  }

  public static CartUseCaseImpl_Factory create() {
    return INSTANCE;
  }

  public static CartUseCaseImpl newInstance() {
    return new CartUseCaseImpl();
  }
}
