/*
 * Registers the factory of AddressListFragment's subcomponent in dagger.android's class-keyed map
 * of injector factories. Injecting that fragment looks up its class and builds the subcomponent
 * below.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.fragment.AddressListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.class)
public abstract class CartModule_AddressList$app_productionRelease {

    private CartModule_AddressList$app_productionRelease() {}

    @Binds
    @IntoMap
    @ClassKey(AddressListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddressListFragmentSubcomponent.Factory builder);

    /**
     * The subcomponent has no scope and no modules, so it sees only the bindings of the graph it
     * is installed in.
     */
    @Subcomponent
    public interface AddressListFragmentSubcomponent extends AndroidInjector<AddressListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressListFragment> {}
    }
}
