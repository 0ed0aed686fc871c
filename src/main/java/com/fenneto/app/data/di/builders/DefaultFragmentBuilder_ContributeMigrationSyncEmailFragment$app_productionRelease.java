/*
 * Wires MigrationSyncEmailFragment into dagger-android. The module declares a subcomponent for the
 * fragment and binds that subcomponent's Factory into the class-keyed injector map. The
 * subcomponent installs no modules, so it depends entirely on what the parent component already
 * binds.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.MigrationSyncEmailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease() {}

  /**
   * Uses MigrationSyncEmailFragment.class as the key. A second binding with this key in the same
   * component fails as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(MigrationSyncEmailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MigrationSyncEmailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MigrationSyncEmailFragmentSubcomponent extends AndroidInjector<MigrationSyncEmailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MigrationSyncEmailFragment> {}
  }
}
