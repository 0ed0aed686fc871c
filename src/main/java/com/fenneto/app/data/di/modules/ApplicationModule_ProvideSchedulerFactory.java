/*
 * Supplies the BaseSchedulerProvider from ApplicationModule's static provideScheduler as a Dagger
 * Factory that needs no module instance.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.refactor.base.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSchedulerFactory
    implements Factory<BaseSchedulerProvider> {
  /**
   * The factory holds no state, so create() hands out this one shared instance instead of building
   * a new factory.
   */
  private static final ApplicationModule_ProvideSchedulerFactory INSTANCE = new ApplicationModule_ProvideSchedulerFactory();

  @Override
  public BaseSchedulerProvider get() {
    return provideScheduler();
  }

  public static ApplicationModule_ProvideSchedulerFactory create() {
    return INSTANCE;
  }

  public static BaseSchedulerProvider provideScheduler() {
    return Preconditions.checkNotNull(ApplicationModule.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
