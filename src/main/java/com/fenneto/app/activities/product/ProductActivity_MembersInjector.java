/*
 * Fills the cartUseCase field of a ProductActivity from a Provider. The constructor or create()
 * stores the provider, and each injectMembers() call asks it for a CartUseCase and assigns it
 * through the static injectCartUseCase.
 */
package com.fenneto.app.activities.product;

import com.fenneto.app.data.providers.CartUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductActivity_MembersInjector implements MembersInjector<ProductActivity> {
    private final Provider<CartUseCase> cartUseCaseProvider;

    public ProductActivity_MembersInjector(Provider<CartUseCase> cartUseCaseProvider) {
        this.cartUseCaseProvider = cartUseCaseProvider;
    }

    public static MembersInjector<ProductActivity> create(Provider<CartUseCase> cartUseCaseProvider) {
        return new ProductActivity_MembersInjector(cartUseCaseProvider);
    }

    @Override
    public void injectMembers(ProductActivity instance) {
        // get() runs on every injection, so whether activities share one CartUseCase depends on
        // the provider.
        injectCartUseCase(instance, this.cartUseCaseProvider.get());
    }

    /**
     * Public and static, so a CartUseCase already in hand can be assigned without a provider.
     */
    public static void injectCartUseCase(ProductActivity instance, CartUseCase cartUseCase) {
        instance.cartUseCase = cartUseCase;
    }
}
