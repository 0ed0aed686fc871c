/*
 * Injects the view-model factory into a SearchSizesFragment: each injectMembers call takes a value
 * from the provider and passes it to the static injectViewModelFactory, which writes it straight
 * into the fragment's viewModelFactory field.
 */
package com.fenneto.app.fragment;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSizesFragment_MembersInjector implements MembersInjector<SearchSizesFragment> {
    private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

    public SearchSizesFragment_MembersInjector(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SearchSizesFragment> create(Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
        return new SearchSizesFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(SearchSizesFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static, so the assignment can also be made without an injector instance; the field must be
     * reachable from this package.
     */
    public static void injectViewModelFactory(SearchSizesFragment instance, DaggerViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
