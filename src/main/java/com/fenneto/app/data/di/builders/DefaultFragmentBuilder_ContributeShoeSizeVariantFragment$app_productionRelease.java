/*
 * Makes ShoeSizeVariantFragment injectable via dagger-android. This module declares an empty
 * subcomponent for the fragment and places that subcomponent's Factory in the injector map under
 * the fragment's class. Its dependencies therefore all come from the parent component.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease() {}

  /**
   * Binds the Factory under ShoeSizeVariantFragment.class. This key is distinct from the
   * SizeVariantFragment entry, so the two fragments get separate injectors.
   */
  @Binds
  @IntoMap
  @ClassKey(ShoeSizeVariantFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoeSizeVariantFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShoeSizeVariantFragmentSubcomponent extends AndroidInjector<ShoeSizeVariantFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoeSizeVariantFragment> {}
  }
}
