/*
 * Registers the factory of ShoppingCartFragment's subcomponent in dagger.android's class-keyed map
 * of injector factories. Injecting that fragment looks up its class and builds the subcomponent
 * below.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.fragment.checkout.ShoppingCartFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.class)
public abstract class CartModule_Cart$app_productionRelease {

    private CartModule_Cart$app_productionRelease() {}

    @Binds
    @IntoMap
    @ClassKey(ShoppingCartFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShoppingCartFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent has no scope and no modules, so it sees only the bindings of the graph it
     * is installed in.
     */
    @Subcomponent
    public interface ShoppingCartFragmentSubcomponent extends AndroidInjector<ShoppingCartFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ShoppingCartFragment> {}
    }
}
