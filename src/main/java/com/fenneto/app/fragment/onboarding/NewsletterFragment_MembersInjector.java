/*
 * Sets the view-model factory on a NewsletterFragment after the fragment exists. The provider is
 * resolved only when injectMembers runs, and the field is set through the OnboardingFragment
 * injector's static helper.
 */
package com.fenneto.app.fragment.onboarding;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsletterFragment_MembersInjector implements MembersInjector<NewsletterFragment> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public NewsletterFragment_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewsletterFragment> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new NewsletterFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewsletterFragment instance) {
    // Passing this fragment to the helper compiles only because it is an OnboardingFragment, so
    // the value goes into the inherited field.
    OnboardingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
