/*
 * Registers SizeVariantFragment for dagger-android. A subcomponent with no modules is declared for
 * it, and that subcomponent's Factory goes into the multibound injector map, keyed by
 * SizeVariantFragment.class, so the fragment depends on parent bindings.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.SizeVariantFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease() {}

  /**
   * One map entry for SizeVariantFragment.class. Binding that key twice within one component is
   * rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(SizeVariantFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SizeVariantFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SizeVariantFragmentSubcomponent extends AndroidInjector<SizeVariantFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SizeVariantFragment> {}
  }
}
