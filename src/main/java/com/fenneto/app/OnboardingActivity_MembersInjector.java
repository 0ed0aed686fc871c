/*
 * Injects OnboardingActivity's dependencies: it keeps a provider for the view-model factory and
 * one for the dispatching activity injector. On each injectMembers call it takes one value from
 * each provider and assigns it to the activity's matching field.
 */
package com.fenneto.app;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

  public OnboardingActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    return new OnboardingActivity_MembersInjector(viewModelFactoryProvider, activityInjectorProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped. The factory is assigned before the injector.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  /**
   * Static setters let the fields be assigned without an injector instance. They write the fields
   * directly, so OnboardingActivity must keep them accessible from this package.
   */
  public static void injectViewModelFactory(OnboardingActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityInjector(OnboardingActivity instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
