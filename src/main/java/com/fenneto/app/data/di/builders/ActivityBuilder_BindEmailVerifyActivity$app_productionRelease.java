/*
 * Registers EmailVerificationActivity with dagger-android. The module names a subcomponent for the
 * activity and adds that subcomponent's factory to the injector map, keyed by activity class. The
 * subcomponent installs DefaultFragmentBuilder, so that module's bindings join this activity's
 * graph.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.migration.EmailVerificationActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindEmailVerifyActivity$app_productionRelease {
  private ActivityBuilder_BindEmailVerifyActivity$app_productionRelease() {}

  /**
   * Maps EmailVerificationActivity.class to the subcomponent Factory. A second entry under that
   * key in one component is rejected as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(EmailVerificationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailVerificationActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          DefaultFragmentBuilder.class
      }
  )
  public interface EmailVerificationActivitySubcomponent extends AndroidInjector<EmailVerificationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmailVerificationActivity> {}
  }
}
