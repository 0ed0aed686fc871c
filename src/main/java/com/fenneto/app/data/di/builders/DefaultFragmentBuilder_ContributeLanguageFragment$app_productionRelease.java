/*
 * Makes LanguageFragment injectable through dagger-android. A module-free subcomponent is declared
 * for it, and that subcomponent's Factory is put into the injector map under the fragment's class,
 * so its bindings come from the enclosing component.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.LanguageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease() {}

  /**
   * A lookup for LanguageFragment.class finds this Factory. A repeated key in the same component
   * is rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(LanguageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LanguageFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LanguageFragmentSubcomponent extends AndroidInjector<LanguageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LanguageFragment> {}
  }
}
