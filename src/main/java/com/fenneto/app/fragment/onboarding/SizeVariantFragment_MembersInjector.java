/*
 * Gives a SizeVariantFragment its view-model factory after the fragment exists. The provider is
 * asked for a value only during injectMembers, and the field is set through the OnboardingFragment
 * helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SizeVariantFragment_MembersInjector implements MembersInjector<SizeVariantFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public SizeVariantFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SizeVariantFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new SizeVariantFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SizeVariantFragment instance) {
    // This compiles only because SizeVariantFragment is an OnboardingFragment, so the value goes
    // into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
