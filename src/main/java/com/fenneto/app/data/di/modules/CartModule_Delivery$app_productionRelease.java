/*
 * Registers the factory of CheckoutDeliveryFragment's subcomponent in dagger.android's class-keyed
 * map of injector factories. Injecting that fragment looks up its class and builds the
 * subcomponent below.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.fragment.checkout.CheckoutDeliveryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.class)
public abstract class CartModule_Delivery$app_productionRelease {

    private CartModule_Delivery$app_productionRelease() {}

    @Binds
    @IntoMap
    @ClassKey(CheckoutDeliveryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CheckoutDeliveryFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent has no scope and no modules, so it sees only the bindings of the graph it
     * is installed in, and a new one is created per injection.
     */
    @Subcomponent
    public interface CheckoutDeliveryFragmentSubcomponent extends AndroidInjector<CheckoutDeliveryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CheckoutDeliveryFragment> {}
    }
}
