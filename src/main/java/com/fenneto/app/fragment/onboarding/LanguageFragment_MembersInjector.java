/*
 * Gives a LanguageFragment its view-model factory once Android has created it. The factory is
 * fetched from the stored provider inside injectMembers, and the field is assigned through the
 * OnboardingFragment helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public LanguageFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LanguageFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new LanguageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    // The helper takes an OnboardingFragment, so LanguageFragment must extend it, and the value
    // goes into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
