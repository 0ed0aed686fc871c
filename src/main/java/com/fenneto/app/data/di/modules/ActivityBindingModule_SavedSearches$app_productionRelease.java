/*
 * Registers the factory of SavedSearchesActivity's subcomponent in dagger.android's class-keyed
 * map of injector factories. Injecting a SavedSearchesActivity builds an activity-scoped
 * subcomponent with SavedSearchModule's bindings.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.activities.savedsearch.SavedSearchesActivity;
import com.fenneto.app.data.di.annotations.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.class)
public abstract class ActivityBindingModule_SavedSearches$app_productionRelease {

    private ActivityBindingModule_SavedSearches$app_productionRelease() {}

    @Binds
    @IntoMap
    @ClassKey(SavedSearchesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SavedSearchesActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent(modules = SavedSearchModule.class)
    public interface SavedSearchesActivitySubcomponent extends AndroidInjector<SavedSearchesActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SavedSearchesActivity> {}
    }
}
