/*
 * Adds AddEditSavedSearchFragment to the dagger.android injector map. The map entry points at a
 * subcomponent factory, and that subcomponent performs member injection whenever the fragment asks
 * to be injected.
 */
package com.fenneto.app.data.di.modules;

import com.fenneto.app.activities.savedsearch.fragments.AddEditSavedSearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SavedSearchModule_SizesFragmentAddEdit$app_productionRelease.AddEditSavedSearchFragmentSubcomponent.class
)
public abstract class SavedSearchModule_SizesFragmentAddEdit$app_productionRelease {
  private SavedSearchModule_SizesFragmentAddEdit$app_productionRelease() {}

  /**
   * Dagger implements this abstract method, and the parameter only names the binding source. A
   * second contribution with the same class key would be rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(AddEditSavedSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddEditSavedSearchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddEditSavedSearchFragmentSubcomponent extends AndroidInjector<AddEditSavedSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddEditSavedSearchFragment> {}
  }
}
