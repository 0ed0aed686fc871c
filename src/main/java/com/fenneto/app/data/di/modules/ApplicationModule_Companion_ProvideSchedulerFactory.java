/*
 * Wraps ApplicationModule.Companion's scheduler method as a Dagger Factory. On each get(), the
 * held companion instance is passed to the static provideScheduler.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.refactor.base.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Companion_ProvideSchedulerFactory
    implements Factory<BaseSchedulerProvider> {
  private final ApplicationModule.Companion module;

  public ApplicationModule_Companion_ProvideSchedulerFactory(ApplicationModule.Companion module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideScheduler(module);
  }

  public static ApplicationModule_Companion_ProvideSchedulerFactory create(ApplicationModule.Companion module) {
    return new ApplicationModule_Companion_ProvideSchedulerFactory(module);
  }

  /**
   * Nothing is cached here, so each call invokes provideScheduler() again. A null result throws
   * NullPointerException carrying the message below.
   */
  public static BaseSchedulerProvider provideScheduler(ApplicationModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
