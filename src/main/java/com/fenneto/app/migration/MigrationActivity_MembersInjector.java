package com.fenneto.app.migration;

import com.fenneto.app.data.di.DaggerViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MigrationActivity_MembersInjector implements MembersInjector<MigrationActivity> {
  private final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider;

  public MigrationActivity_MembersInjector(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<MigrationActivity> create(
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> activityInjectorProvider) {
    return new MigrationActivity_MembersInjector(viewModelFactoryProvider, activityInjectorProvider);
  }

  /**
   * Calls get() on each provider exactly once per injection, so two injected activities share
   * objects only if the provider returns the same instance each time.
   */
  @Override
  public void injectMembers(MigrationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectViewModelFactory(MigrationActivity instance,
      DaggerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActivityInjector(MigrationActivity instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
