/*
 * Injects the two fields an AddressListFragment gets from its base class. It holds one provider
 * per dependency, and injectMembers asks each provider for a value and passes it to the static
 * setters of BaseMviFragment_MembersInjector. create() only wraps the two providers in a new
 * injector.
 */
package com.fenneto.app.fragment;

import androidx.fragment.app.Fragment;

import com.fenneto.app.refactor.base.BaseMviFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddressListFragment_MembersInjector implements MembersInjector<AddressListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ALPresenter> presenterProvider;

  public AddressListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ALPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ALPresenter> presenterProvider) {
    return new AddressListFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  // get() is called on each provider at every injection, so whether a fresh or a shared object is
  // passed depends on that provider. The child fragment injector is set before the presenter.
  @Override
  public void injectMembers(AddressListFragment instance) {
    BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseMviFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
