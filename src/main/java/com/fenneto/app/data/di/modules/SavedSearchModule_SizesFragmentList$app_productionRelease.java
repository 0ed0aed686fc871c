/*
 * Hooks SavedSearchesListFragment into dagger.android injection. A map entry keyed by the fragment
 * class points to this file's subcomponent factory, and the resulting subcomponent injects the
 * fragment's members.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.activities.savedsearch.fragments.SavedSearchesListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SavedSearchModule_SizesFragmentList$app_productionRelease.SavedSearchesListFragmentSubcomponent.class
)
public abstract class SavedSearchModule_SizesFragmentList$app_productionRelease {
  private SavedSearchModule_SizesFragmentList$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SavedSearchesListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SavedSearchesListFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules of its own. It can therefore inject
   * SavedSearchesListFragment only with bindings inherited from its parent component.
   */
  @Subcomponent
  public interface SavedSearchesListFragmentSubcomponent extends AndroidInjector<SavedSearchesListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SavedSearchesListFragment> {}
  }
}
