/*
 * Fills HomeActivity's two @Inject fields. injectMembers takes one value from each provider per
 * call and hands it to the static helpers, which assign the package-private fields directly; that
 * direct access relies on this class being in the same package.
 */
package com.fenneto.app;

import com.fenneto.app.data.providers.CartUseCase;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<CartUseCase> cartUseCaseProvider;

  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public HomeActivity_MembersInjector(Provider<CartUseCase> cartUseCaseProvider,
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<CartUseCase> cartUseCaseProvider,
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new HomeActivity_MembersInjector(cartUseCaseProvider, injectorProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Calls get() on each provider for every instance injected; whether that yields a shared or a
    // new object depends on how each provider is scoped.
    injectCartUseCase(instance, cartUseCaseProvider.get());
    injectInjector(instance, injectorProvider.get());
  }

  public static void injectCartUseCase(HomeActivity instance, CartUseCase cartUseCase) {
    instance.cartUseCase = cartUseCase;
  }

  public static void injectInjector(HomeActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
