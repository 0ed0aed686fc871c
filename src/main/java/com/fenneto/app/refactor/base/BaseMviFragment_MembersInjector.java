/*
 * Fills the child fragment injector and presenter fields of a BaseMviFragment. The two providers
 * are captured once and resolved anew on each injectMembers call, and the results are assigned
 * through the static inject methods in a fixed order: child injector, then presenter. The static
 * methods can also be used on their own when the caller already holds a value.
 */
package com.fenneto.app.refactor.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * The bounds require the presenter's view and state types to match the fragment's V and VS
 * exactly.
 */
public final class BaseMviFragment_MembersInjector<
        VS, V extends BaseView<? super VS>, P extends BasePresenter<V, VS>>
    implements MembersInjector<BaseMviFragment<VS, V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<P> presenterProvider;

  public BaseMviFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<P> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, VS>>
      MembersInjector<BaseMviFragment<VS, V, P>> create(
          Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
          Provider<P> presenterProvider) {
    return new BaseMviFragment_MembersInjector<VS, V, P>(
        childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseMviFragment<VS, V, P> instance) {
    // Each call fetches fresh values from the providers, so a second injection overwrites both
    // fields.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, VS>>
      void injectChildFragmentInjector(
          BaseMviFragment<VS, V, P> instance,
          DispatchingAndroidInjector<Fragment> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, VS>>
      void injectPresenter(BaseMviFragment<VS, V, P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
