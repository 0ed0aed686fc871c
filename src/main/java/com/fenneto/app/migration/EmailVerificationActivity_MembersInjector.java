/*
 * Fills the two injected fields of an EmailVerificationActivity: a DaggerViewModelFactory and a
 * DispatchingAndroidInjector. The constructor stores both providers, and injectMembers asks each
 * one for a value on every call, so whether the activity gets a shared or fresh object depends on
 * how the provider is bound. The static setters write the fields directly, so those fields must be
 * visible from this package.
 */
package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EmailVerificationActivity_MembersInjector implements MembersInjector<EmailVerificationActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

  public EmailVerificationActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<EmailVerificationActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    return new EmailVerificationActivity_MembersInjector(viewModelFactoryProvider, activityInjectorProvider);
  }

  /**
   * Fetches one value from each provider and passes it to the matching static setter. Neither
   * setter reads the other field, so each can also be called on its own with a value the caller
   * already holds.
   */
  @Override
  public void injectMembers(EmailVerificationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectViewModelFactory(EmailVerificationActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityInjector(EmailVerificationActivity instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
