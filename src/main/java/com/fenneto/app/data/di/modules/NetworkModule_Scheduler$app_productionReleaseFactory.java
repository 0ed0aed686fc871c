/*
 * Supplies the SchedulerProvider binding by calling NetworkModule's
 * scheduler$app_productionRelease with no inputs. get(), create() and the static helper follow the
 * same pattern as the other NetworkModule factories, and a null result raises an exception.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_Scheduler$app_productionReleaseFactory implements Factory<SchedulerProvider> {
  private final NetworkModule module;

  public NetworkModule_Scheduler$app_productionReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return scheduler$app_productionRelease(module);
  }

  public static NetworkModule_Scheduler$app_productionReleaseFactory create(NetworkModule module) {
    return new NetworkModule_Scheduler$app_productionReleaseFactory(module);
  }

  public static SchedulerProvider scheduler$app_productionRelease(NetworkModule instance) {
    // The message states the rule that was broken: the module method is not declared nullable.
    return Preconditions.checkNotNull(instance.scheduler$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
