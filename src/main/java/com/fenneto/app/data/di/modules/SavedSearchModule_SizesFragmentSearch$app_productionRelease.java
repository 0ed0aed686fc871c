/*
 * Makes SearchSizesFragment injectable through dagger.android. The fragment class is used as the
 * map key for this subcomponent's factory, and that factory creates an injector for each fragment
 * instance.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.fragment.SearchSizesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SavedSearchModule_SizesFragmentSearch$app_productionRelease.SearchSizesFragmentSubcomponent.class
)
public abstract class SavedSearchModule_SizesFragmentSearch$app_productionRelease {
  private SavedSearchModule_SizesFragmentSearch$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SearchSizesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchSizesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchSizesFragmentSubcomponent extends AndroidInjector<SearchSizesFragment> {
    /**
     * Dagger implements this factory. Its create method takes the fragment instance, which then
     * becomes a binding inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchSizesFragment> {}
  }
}
