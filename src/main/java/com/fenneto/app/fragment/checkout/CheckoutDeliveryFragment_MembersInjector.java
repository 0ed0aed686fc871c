/*
 * Sets the child fragment injector and the presenter on a CheckoutDeliveryFragment that already
 * exists, because Android creates fragments itself and Dagger cannot pass them through a
 * constructor. The two providers are stored when this injector is built, but they are asked for
 * values only when injectMembers runs. The field writes themselves are handed to the static
 * helpers in BaseMviFragment_MembersInjector.
 */
package com.fenneto.app.fragment.checkout;

import androidx.fragment.app.Fragment;

import com.fenneto.app.refactor.base.BaseMviFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CheckoutDeliveryFragment_MembersInjector implements MembersInjector<CheckoutDeliveryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CheckoutDeliveryPresenter> presenterProvider;

  public CheckoutDeliveryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CheckoutDeliveryPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static counterpart of the constructor that takes the same two providers.
   */
  public static MembersInjector<CheckoutDeliveryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CheckoutDeliveryPresenter> presenterProvider) {
    return new CheckoutDeliveryFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CheckoutDeliveryFragment instance) {
    // Each get() call happens here, at injection time, so whether the fragment shares an injector
    // or presenter with others depends on how those bindings are scoped.
    BaseMviFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseMviFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
