/*
 * Declares fragment injectors installed into each activity subcomponent that lists CartModule;
 * each method has Dagger generate a subcomponent for that fragment so it can be injected.
 */
package com.fenneto.app.data.di.modules

import com.fenneto.app.fragment.AddressListFragment
import com.fenneto.app.fragment.checkout.CheckoutDeliveryFragment
import com.fenneto.app.fragment.checkout.ShoppingCartFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CartModule {

    @ContributesAndroidInjector
    internal abstract fun cart(): ShoppingCartFragment

    @ContributesAndroidInjector
    internal abstract fun delivery(): CheckoutDeliveryFragment

    @ContributesAndroidInjector
    internal abstract fun addressList(): AddressListFragment
}
