/*
 * Sets the viewModelFactory field of a ShAnnouncementFragment in Dagger's members-injector
 * pattern: create wraps a provider, and injectMembers asks that provider for a factory on each
 * call and passes it to the static injectViewModelFactory, which can also be called directly with
 * a ready factory.
 */
package com.fenneto.app.fragment.sh;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShAnnouncementFragment_MembersInjector implements MembersInjector<ShAnnouncementFragment> {
    private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

    public ShAnnouncementFragment_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ShAnnouncementFragment> create(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
        return new ShAnnouncementFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ShAnnouncementFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ShAnnouncementFragment instance, DaggerViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
