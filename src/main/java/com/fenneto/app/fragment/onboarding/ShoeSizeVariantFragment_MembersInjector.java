/*
 * Sets the view-model factory on a ShoeSizeVariantFragment after Android has created it. The
 * stored provider is resolved when injectMembers runs, and the field assignment goes through the
 * static helper in OnboardingFragment_MembersInjector.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoeSizeVariantFragment_MembersInjector implements MembersInjector<ShoeSizeVariantFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public ShoeSizeVariantFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShoeSizeVariantFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new ShoeSizeVariantFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShoeSizeVariantFragment instance) {
    // The helper's parameter type is OnboardingFragment, so this fragment must be a subtype of it,
    // and the value goes into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
