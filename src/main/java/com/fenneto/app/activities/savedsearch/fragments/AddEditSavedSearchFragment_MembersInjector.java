/*
 * Supplies an AddEditSavedSearchFragment with its DaggerViewModelFactory: the injector holds a
 * Provider, and each injectMembers call takes a factory from it and writes it into the fragment's
 * viewModelFactory field.
 */
package com.fenneto.app.activities.savedsearch.fragments;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditSavedSearchFragment_MembersInjector implements MembersInjector<AddEditSavedSearchFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public AddEditSavedSearchFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddEditSavedSearchFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new AddEditSavedSearchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddEditSavedSearchFragment instance) {
    // Calls get on every injection, so whether fragments share one factory depends on how the
    // provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddEditSavedSearchFragment instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
