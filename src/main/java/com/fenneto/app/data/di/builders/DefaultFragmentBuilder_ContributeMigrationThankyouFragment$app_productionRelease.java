/*
 * Lets dagger-android inject MigrationThankYouFragment. This module declares a subcomponent with
 * no modules for the fragment and puts the subcomponent's Factory into the injector map, keyed by
 * MigrationThankYouFragment.class, so the parent component provides every dependency.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.MigrationThankYouFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease() {}

  /**
   * The module name spells Thankyou, while the key is MigrationThankYouFragment.class. The key is
   * what injection matches on.
   */
  @Binds
  @IntoMap
  @ClassKey(MigrationThankYouFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MigrationThankYouFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MigrationThankYouFragmentSubcomponent extends AndroidInjector<MigrationThankYouFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MigrationThankYouFragment> {}
  }
}
