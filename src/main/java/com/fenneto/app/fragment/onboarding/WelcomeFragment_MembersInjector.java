/*
 * Sets the view-model factory on a WelcomeFragment after Android has created it. The provider is
 * resolved inside injectMembers, and the assignment goes through the shared OnboardingFragment
 * helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public WelcomeFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new WelcomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // WelcomeFragment must extend OnboardingFragment for this call to compile, so the value goes
    // into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
