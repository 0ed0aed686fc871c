/*
 * Fills the injector and presenter fields of a BaseMviActivity from two providers. The constructor
 * or create stores the providers, and injectMembers calls get on each one per activity, setting
 * the fragment injector before the presenter. The static inject methods let a caller set either
 * field directly with a value it already holds.
 */
package com.fenneto.app.refactor.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * The presenter bound uses a wildcard for its second type argument, whereas the fragment injectors
 * tie it to VS.
 */
public final class BaseMviActivity_MembersInjector<VS, V extends BaseView<? super VS>, P extends BasePresenter<V, ?>>
    implements MembersInjector<BaseMviActivity<VS, V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<P> presenterProvider;

  public BaseMviActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
      Provider<P> presenterProvider) {
    this.injectorProvider = injectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, ?>>
      MembersInjector<BaseMviActivity<VS, V, P>> create(
          Provider<DispatchingAndroidInjector<Fragment>> injectorProvider,
          Provider<P> presenterProvider) {
    return new BaseMviActivity_MembersInjector<>(injectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseMviActivity<VS, V, P> instance) {
    // Providers are queried on every call, so whether the values are shared depends on how the
    // providers are scoped.
    injectInjector(instance, injectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, ?>>
      void injectInjector(
          BaseMviActivity<VS, V, P> instance, DispatchingAndroidInjector<Fragment> injector) {
    instance.injector = injector;
  }

  public static <VS, V extends BaseView<? super VS>, P extends BasePresenter<V, ?>>
      void injectPresenter(BaseMviActivity<VS, V, P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
