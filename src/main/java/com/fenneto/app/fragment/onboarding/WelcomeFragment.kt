/*
 * Shows the welcome step of onboarding, greeting the user by first name, and its button hands off
 * to viewModel.updateUser().
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView

class WelcomeFragment : OnboardingFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireView().findViewById<UWTextView>(R.id.welcomeText) != null) {
            // The localized title is a format string, and the view model's first name fills its
            // placeholder.
            requireView().findViewById<UWTextView>(R.id.welcomeText).text = String.format(UWText.get("tutorial_v4_step_welcome_title"), viewModel.currentUserFirstName)
        }

        requireView().findViewById<UWButton>(R.id.welcomeButton).setOnClickListener {
            viewModel.updateUser()
        }
    }
}
