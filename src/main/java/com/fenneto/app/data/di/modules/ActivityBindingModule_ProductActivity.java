/*
 * Registers the factory of ProductActivity's subcomponent in dagger.android's class-keyed map of
 * injector factories. Injecting a ProductActivity looks up its class there and builds an
 * activity-scoped subcomponent that installs CartModule.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.activities.product.ProductActivity;
import com.fenneto.app.data.di.annotations.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.class)
public abstract class ActivityBindingModule_ProductActivity {

    private ActivityBindingModule_ProductActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ProductActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductActivitySubcomponent.Factory builder);

    /**
     * ActivityScope bindings live once per instance of this subcomponent. They are not shared with
     * the HomeActivity subcomponent, even though both install CartModule.
     */
    @ActivityScope
    @Subcomponent(modules = CartModule.class)
    public interface ProductActivitySubcomponent extends AndroidInjector<ProductActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductActivity> {}
    }
}
