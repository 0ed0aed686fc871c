/*
 * Supplies DaggerFragmentInjectionFactory objects built from a map of fragment classes to fragment
 * providers. get resolves the map provider each time and wraps the result in a new factory, so
 * nothing is cached here; newInstance does the same with a map the caller already has.
 */
package com.fenneto.app.refactor.base;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerFragmentInjectionFactory_Factory
    implements Factory<DaggerFragmentInjectionFactory> {
  /**
   * Keys are fragment classes, and each value supplies instances of that fragment.
   */
  private final Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider;

  public DaggerFragmentInjectionFactory_Factory(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public DaggerFragmentInjectionFactory get() {
    // A new factory on every call, built from the map as it stands at that moment.
    return new DaggerFragmentInjectionFactory(creatorsProvider.get());
  }

  public static DaggerFragmentInjectionFactory_Factory create(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider) {
    return new DaggerFragmentInjectionFactory_Factory(creatorsProvider);
  }

  /** Proxies {@link DaggerFragmentInjectionFactory#DaggerFragmentInjectionFactory(Map)}. */
  public static DaggerFragmentInjectionFactory newInstance(
      Map<Class<? extends Fragment>, Provider<Fragment>> creators) {
    return new DaggerFragmentInjectionFactory(creators);
  }
}
