/*
 * Registers the factory of HomeActivity's subcomponent in dagger.android's map of injector
 * factories keyed by class. Injecting a HomeActivity finds that factory by its class and builds an
 * activity-scoped subcomponent that installs CartModule.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.di.annotations.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.class)
public abstract class ActivityBindingModule_HomeActivity {

    private ActivityBindingModule_HomeActivity() {}

    /**
     * The map key is HomeActivity.class, and binding another factory under the same key in one
     * graph fails as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent(modules = CartModule.class)
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeActivity> {}
    }
}
