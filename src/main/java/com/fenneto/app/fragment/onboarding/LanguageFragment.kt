/*
 * Onboarding step for choosing a country: four buttons each assign one entry of
 * UWConstants.SUPPORTED_COUNTRIES to the view model. Error messages that the view model posts are
 * shown as long toasts.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import com.fenneto.app.R
import com.fenneto.app.helpers.UWConstants
import com.fenneto.app.view.UWButton

class LanguageFragment: OnboardingFragment() {


    fun observeChanges() {
        // Null messages are skipped, so posting null shows nothing.
        viewModel.operationErrorEvents.observe(this, Observer<String> {
            if (it != null) Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_onboarding_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeChanges()
        // Indexes 0 to 3 are read, so SUPPORTED_COUNTRIES needs at least four entries or a click
        // throws. Whatever the assignment triggers lives in the view model's country setter.
        requireView().findViewById<UWButton>(R.id.buttonNL).setOnClickListener { viewModel.country = UWConstants.SUPPORTED_COUNTRIES[0] }
        requireView().findViewById<UWButton>(R.id.buttonBE).setOnClickListener { viewModel.country = UWConstants.SUPPORTED_COUNTRIES[1] }
        requireView().findViewById<UWButton>(R.id.buttonFR).setOnClickListener { viewModel.country = UWConstants.SUPPORTED_COUNTRIES[2] }
        requireView().findViewById<UWButton>(R.id.buttonDE).setOnClickListener { viewModel.country = UWConstants.SUPPORTED_COUNTRIES[3] }
    }

}
