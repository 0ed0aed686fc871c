/*
 * Registers NotificationSettingFragment with dagger.android. The @Binds @IntoMap method puts the
 * subcomponent's Factory into the injector-factory map, keyed by the fragment's class. An
 * injection request for that fragment then finds this factory and builds a subcomponent that
 * injects it.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.activities.savedsearch.fragments.NotificationSettingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SavedSearchModule_NotificationSettingFragment$app_productionRelease.NotificationSettingFragmentSubcomponent.class
)
public abstract class SavedSearchModule_NotificationSettingFragment$app_productionRelease {
  /**
   * The private constructor stops instantiation; the class only carries declarations.
   */
  private SavedSearchModule_NotificationSettingFragment$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationSettingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationSettingFragmentSubcomponent extends AndroidInjector<NotificationSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationSettingFragment> {}
  }
}
