/*
 * Builds ViewModel instances for ViewModelProvider from a Dagger map of ViewModel class to
 * provider, so each ViewModel gets its dependencies from the graph.
 */
package com.fenneto.app.data.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DaggerViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    /**
     * An exact key match wins; otherwise the first entry whose class is a subtype of modelClass is
     * used. An unknown class throws IllegalArgumentException, and any failure in the provider is
     * rethrown wrapped in RuntimeException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) { // loop through to see which model class is assignable from
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        requireNotNull(creator) { "unknown model class $modelClass" }

        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
