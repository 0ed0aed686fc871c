/*
 * Gives an InterestsFragment its view-model factory after the fragment has been created. The
 * provider is held until injectMembers runs, and the field is written through the shared
 * OnboardingFragment helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestsFragment_MembersInjector implements MembersInjector<InterestsFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public InterestsFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InterestsFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new InterestsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InterestsFragment instance) {
    // This call compiles only because InterestsFragment is a subtype of OnboardingFragment, so the
    // value goes into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
