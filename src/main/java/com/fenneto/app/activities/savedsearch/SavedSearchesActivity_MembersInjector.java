/*
 * Fills the activityInjector field of a SavedSearchesActivity with a DispatchingAndroidInjector.
 * The constructor or create() keeps the provider, and each injectMembers() call takes a fresh
 * value from it and assigns it through the static injectActivityInjector, which can also be called
 * on its own.
 */
package com.fenneto.app.activities.savedsearch;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SavedSearchesActivity_MembersInjector implements MembersInjector<SavedSearchesActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

    public SavedSearchesActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
    }

    public static MembersInjector<SavedSearchesActivity> create(Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
        return new SavedSearchesActivity_MembersInjector(activityInjectorProvider);
    }

    @Override
    public void injectMembers(SavedSearchesActivity instance) {
        // The provider is queried on each call rather than once at construction, so the instance
        // received follows the provider's scoping.
        injectActivityInjector(instance, this.activityInjectorProvider.get());
    }

    public static void injectActivityInjector(SavedSearchesActivity instance, DispatchingAndroidInjector<Object> activityInjector) {
        // Writes straight to the field, so the field must be reachable from this package and must
        // not be final.
        instance.activityInjector = activityInjector;
    }
}
