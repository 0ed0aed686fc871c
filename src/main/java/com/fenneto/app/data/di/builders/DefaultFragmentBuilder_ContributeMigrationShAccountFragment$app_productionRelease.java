/*
 * Gives MigrationShAccountFragment a dagger-android injector. The module declares an empty
 * subcomponent for the fragment and stores the subcomponent Factory in the injector map under the
 * fragment's class. With no modules listed, the subcomponent draws only on bindings its parent
 * supplies.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.MigrationShAccountFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease() {}

  /**
   * This entry is what a lookup for MigrationShAccountFragment.class resolves to. The key may
   * appear only once per component.
   */
  @Binds
  @IntoMap
  @ClassKey(MigrationShAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MigrationShAccountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MigrationShAccountFragmentSubcomponent extends AndroidInjector<MigrationShAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MigrationShAccountFragment> {}
  }
}
