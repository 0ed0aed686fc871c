/*
 * Sets the two injected fields of a ShAnnounceActivity. injectMembers asks each provider for a
 * value on every call and hands it to the matching static setter, view model factory first and
 * activity injector second. The static setters assign the field directly and can be used alone
 * with a value already at hand, and create is a static shortcut for the constructor.
 */
package com.fenneto.app;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ShAnnounceActivity_MembersInjector implements MembersInjector<ShAnnounceActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

  public ShAnnounceActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<ShAnnounceActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    return new ShAnnounceActivity_MembersInjector(viewModelFactoryProvider, activityInjectorProvider);
  }

  @Override
  public void injectMembers(ShAnnounceActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectViewModelFactory(ShAnnounceActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    // Writes the field directly, so it must stay visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityInjector(ShAnnounceActivity instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
