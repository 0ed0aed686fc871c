/*
 * Registers NewsletterFragment with dagger-android. A subcomponent without modules is declared for
 * it, and its Factory is bound into the multibound injector map under NewsletterFragment.class, so
 * the fragment's dependencies come from the enclosing graph.
 */
package com.fenneto.app.data.di.builders;

import com.fenneto.app.fragment.onboarding.NewsletterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.class
)
public abstract class DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease {
  private DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease() {}

  /**
   * Creates a single map entry for NewsletterFragment.class. A duplicate key within one component
   * would break the map binding.
   */
  @Binds
  @IntoMap
  @ClassKey(NewsletterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewsletterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NewsletterFragmentSubcomponent extends AndroidInjector<NewsletterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewsletterFragment> {}
  }
}
