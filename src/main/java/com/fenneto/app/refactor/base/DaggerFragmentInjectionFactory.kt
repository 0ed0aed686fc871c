/*
 * Creates fragments through Dagger providers keyed by fragment class, so fragments the
 * FragmentManager instantiates get constructor injection. A class with no registered provider
 * fails with IllegalArgumentException, and any exception a provider throws is rethrown wrapped in
 * RuntimeException.
 */
package com.fenneto.app.refactor.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.fenneto.app.data.di.annotations.PerActivity

import javax.inject.Inject
import javax.inject.Provider

@PerActivity
class DaggerFragmentInjectionFactory @Inject constructor(
    private val creators: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val c: Class<out Fragment> = loadFragmentClass(classLoader, className)
        val creator: Provider<Fragment> = creators[c] ?: throw IllegalArgumentException("Unknown fragment class $c")
        return try {
            creator.get()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
