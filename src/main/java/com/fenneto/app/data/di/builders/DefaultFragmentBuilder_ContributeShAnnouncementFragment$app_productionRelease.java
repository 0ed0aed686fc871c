/*
 * Hooks ShAnnouncementFragment into dagger-android injection. The module declares a subcomponent
 * with no modules and binds its Factory into the class-keyed injector map. Whatever the fragment
 * needs has to be bound by the parent component.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.sh.ShAnnouncementFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease() {}

  /**
   * Keyed by ShAnnouncementFragment.class, which is a different key from the ShAnnounceActivity
   * entry, so both entries can live in one map without clashing.
   */
  @Binds
  @IntoMap
  @ClassKey(ShAnnouncementFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShAnnouncementFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShAnnouncementFragmentSubcomponent extends AndroidInjector<ShAnnouncementFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShAnnouncementFragment> {}
  }
}
