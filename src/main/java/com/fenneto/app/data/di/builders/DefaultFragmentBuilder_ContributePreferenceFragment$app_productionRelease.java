/*
 * Lets PreferenceFragment be injected through dagger-android. The module declares a module-free
 * subcomponent for the fragment and binds the subcomponent Factory into the injector map, keyed by
 * the fragment's class, relying on bindings inherited from the parent.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.PreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease() {}

  /**
   * A lookup for PreferenceFragment.class returns this Factory. The key must be unique within the
   * component's map.
   */
  @Binds
  @IntoMap
  @ClassKey(PreferenceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PreferenceFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PreferenceFragmentSubcomponent extends AndroidInjector<PreferenceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreferenceFragment> {}
  }
}
