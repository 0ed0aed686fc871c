/*
 * Gives migration screens a MigrationViewModel shared through the host activity: Dagger injects
 * the factory in onAttach, then onCreate asks the activity-scoped provider for the model, so every
 * such fragment in one activity gets the same instance.
 */
package com.fenneto.app.migration

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.migration.viewmodels.MigrationViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

open class MigrationFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    lateinit var viewModel: MigrationViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    private fun setupViewModel() {
        // activity!! throws if the fragment is detached; onCreate runs after onAttach, so
        // viewModelFactory is already injected here.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(MigrationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }
}
