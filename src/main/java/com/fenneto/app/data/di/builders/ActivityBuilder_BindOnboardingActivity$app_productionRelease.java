/*
 * Wires OnboardingActivity into dagger-android injection. A subcomponent is declared for the
 * activity, and its Factory is bound into the class-keyed injector map under
 * OnboardingActivity.class. The subcomponent pulls in DefaultFragmentBuilder.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.OnboardingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindOnboardingActivity$app_productionRelease {
  private ActivityBuilder_BindOnboardingActivity$app_productionRelease() {}

  /**
   * Binds the Factory instead of constructing anything. The key must stay unique among this
   * component's map entries, or the map binding fails.
   */
  @Binds
  @IntoMap
  @ClassKey(OnboardingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = {
          DefaultFragmentBuilder.class
      }
  )
  public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingActivity> {}
  }
}
