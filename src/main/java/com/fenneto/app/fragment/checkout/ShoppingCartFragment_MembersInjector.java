/*
 * Sets the child fragment injector and the presenter on a ShoppingCartFragment after Android has
 * created it. The providers are kept until injectMembers runs. The field assignments are passed to
 * the static helpers in BaseMviFragment_MembersInjector, which other MVI fragments share, so this
 * class only chooses which values go in.
 */
package com.fenneto.app.fragment.checkout;

import androidx.fragment.app.Fragment;

import com.fenneto.app.refactor.base.BaseMviFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ShoppingCartFragment_MembersInjector implements MembersInjector<ShoppingCartFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ShoppingCartPresenter> presenterProvider;

  public ShoppingCartFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ShoppingCartPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShoppingCartFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ShoppingCartPresenter> presenterProvider) {
    return new ShoppingCartFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ShoppingCartFragment instance) {
    // Both providers are asked for values at this moment, one after the other, not when the
    // injector is built.
    BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseMviFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
