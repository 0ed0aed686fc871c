/*
 * Hooks ShAnnounceActivity into dagger-android. This module declares a subcomponent whose Factory
 * lands in the injector map, keyed by ShAnnounceActivity.class, and that subcomponent installs
 * DefaultFragmentBuilder.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.ShAnnounceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindShAnnouncementActivity$app_productionRelease {
  private ActivityBuilder_BindShAnnouncementActivity$app_productionRelease() {}

  /**
   * The class name differs from the key. The module name says ShAnnouncement, but the bound key is
   * ShAnnounceActivity.class, and that key decides which activity gets this injector.
   */
  @Binds
  @IntoMap
  @ClassKey(ShAnnounceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShAnnounceActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          DefaultFragmentBuilder.class
      }
  )
  public interface ShAnnounceActivitySubcomponent extends AndroidInjector<ShAnnounceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShAnnounceActivity> {}
  }
}
