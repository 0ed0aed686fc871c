/*
 * Dagger members injector for Application. It holds a provider of the activity injector, and on
 * injectMembers it fetches one instance and writes it into Application's package-visible
 * activityInjector field.
 */
package com.fenneto.app;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public Application_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<Application> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new Application_MembersInjector(activityInjectorProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectActivityInjector(Application instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    // This is a direct field write, so the injected field in Application has to stay non-private.
    instance.activityInjector = activityInjector;
  }
}
