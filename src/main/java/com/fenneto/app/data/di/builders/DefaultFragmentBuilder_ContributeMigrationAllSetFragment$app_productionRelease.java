/*
 * Registers MigrationAllSetFragment for dagger-android injection. The module names a subcomponent
 * with no modules of its own and binds that subcomponent's Factory into the multibound injector
 * map, keyed by the fragment class. Every binding the fragment needs must therefore come from the
 * parent graph.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.MigrationAllSetFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease() {}

  /**
   * Adds exactly one map entry, MigrationAllSetFragment.class to its Factory. Adding the same key
   * elsewhere in one component is an error.
   */
  @Binds
  @IntoMap
  @ClassKey(MigrationAllSetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MigrationAllSetFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MigrationAllSetFragmentSubcomponent extends AndroidInjector<MigrationAllSetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MigrationAllSetFragment> {}
  }
}
