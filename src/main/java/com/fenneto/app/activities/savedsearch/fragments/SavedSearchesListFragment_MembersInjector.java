/*
 * Supplies a SavedSearchesListFragment with its DaggerViewModelFactory: the injector holds a
 * Provider, and each injectMembers call takes a factory from it and writes it into the fragment's
 * viewModelFactory field.
 */
package com.fenneto.app.activities.savedsearch.fragments;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedSearchesListFragment_MembersInjector implements MembersInjector<SavedSearchesListFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public SavedSearchesListFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SavedSearchesListFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new SavedSearchesListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SavedSearchesListFragment instance) {
    // Calls get on every injection, so whether fragments share one factory depends on how the
    // provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SavedSearchesListFragment instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
