/*
 * Lets dagger-android inject InterestsFragment. The module declares a subcomponent for the
 * fragment and adds its factory to the class-keyed injector map. The @Subcomponent lists no
 * modules, so it relies only on bindings inherited from its parent component.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.InterestsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease() {}

  /**
   * Keyed by InterestsFragment.class. Only one such entry may exist in a component, since
   * duplicate map keys are an error.
   */
  @Binds
  @IntoMap
  @ClassKey(InterestsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InterestsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface InterestsFragmentSubcomponent extends AndroidInjector<InterestsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InterestsFragment> {}
  }
}
