/*
 * Produces the RxJava2CallAdapterFactory for the graph. get() first resolves a SchedulerProvider
 * from its provider, then passes it to NetworkModule's rxCallAdapter$app_productionRelease, whose
 * result must not be null. A SchedulerProvider binding has to exist in the graph for this factory
 * to work.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetworkModule_RxCallAdapter$app_productionReleaseFactory implements Factory<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  public NetworkModule_RxCallAdapter$app_productionReleaseFactory(NetworkModule module,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // The scheduler provider is consulted before the module method runs. A failure while resolving
    // it therefore surfaces before any adapter factory is built.
    return rxCallAdapter$app_productionRelease(module, schedulerProvider.get());
  }

  public static NetworkModule_RxCallAdapter$app_productionReleaseFactory create(
      NetworkModule module, Provider<SchedulerProvider> schedulerProvider) {
    return new NetworkModule_RxCallAdapter$app_productionReleaseFactory(module, schedulerProvider);
  }

  public static RxJava2CallAdapterFactory rxCallAdapter$app_productionRelease(NetworkModule instance,
      SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNull(instance.rxCallAdapter$app_productionRelease(schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
