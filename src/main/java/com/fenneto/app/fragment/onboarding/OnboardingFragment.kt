/*
 * Base for onboarding steps: Dagger injects the factory on attach, and onCreate uses it to get an
 * OnBoardingViewModel scoped to this fragment. Subclasses may therefore use viewModel from
 * onCreate onward.
 */
package com.fenneto.app.fragment.onboarding

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.viewmodels.OnBoardingViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

open class OnboardingFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    protected lateinit var viewModel: OnBoardingViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before anything else.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OnBoardingViewModel::class.java)

    }
}
