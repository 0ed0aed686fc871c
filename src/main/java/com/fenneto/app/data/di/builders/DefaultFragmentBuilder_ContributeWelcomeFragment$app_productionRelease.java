/*
 * Lets dagger-android inject WelcomeFragment. The module declares a module-free subcomponent for
 * the fragment and binds its Factory into the class-keyed injector map, leaving the parent
 * component to satisfy the fragment's dependencies.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.WelcomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease() {}

  /**
   * A lookup for WelcomeFragment.class resolves to this Factory. A duplicate key in the same
   * component fails.
   */
  @Binds
  @IntoMap
  @ClassKey(WelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {}
  }
}
