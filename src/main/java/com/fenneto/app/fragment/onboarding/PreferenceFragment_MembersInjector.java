/*
 * Gives a PreferenceFragment its view-model factory after the fragment has been created. The
 * provider is asked for a value only inside injectMembers, and the field is set through the
 * OnboardingFragment helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public PreferenceFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PreferenceFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new PreferenceFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    // This compiles only because PreferenceFragment extends OnboardingFragment, so the value goes
    // into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
