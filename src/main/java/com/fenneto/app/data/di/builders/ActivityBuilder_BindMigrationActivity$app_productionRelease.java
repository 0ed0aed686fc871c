/*
 * Makes MigrationActivity injectable through dagger-android. The module declares a subcomponent
 * for the activity and files that subcomponent's factory in the multibound injector map under the
 * activity's class. DefaultFragmentBuilder is installed in that subcomponent.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.MigrationActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindMigrationActivity$app_productionRelease {
  /**
   * Private and empty, because Dagger reads this module only through its annotations.
   */
  private ActivityBuilder_BindMigrationActivity$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(MigrationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MigrationActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          DefaultFragmentBuilder.class
      }
  )
  public interface MigrationActivitySubcomponent extends AndroidInjector<MigrationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MigrationActivity> {}
  }
}
