/*
 * Hands out a new SchedulerProvider on each get or newInstance call, while create always returns
 * the one shared factory.
 */
package com.fenneto.app.refactor.base;

import dagger.internal.Factory;

public final class SchedulerProvider_Factory implements Factory<SchedulerProvider> {
  @Override
  public SchedulerProvider get() {
    return new SchedulerProvider();
  }

  public static SchedulerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link SchedulerProvider#SchedulerProvider()}. */
  public static SchedulerProvider newInstance() {
    return new SchedulerProvider();
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, so the single factory
   * is built lazily and once by JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final SchedulerProvider_Factory INSTANCE = new SchedulerProvider_Factory();
  }
}
