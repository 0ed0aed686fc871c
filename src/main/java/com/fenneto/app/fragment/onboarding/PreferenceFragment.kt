/*
 * An onboarding step with two buttons that set the view model's genderPref to WOMAN or MAN.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.view.UWButton

class PreferenceFragment : OnboardingFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_onboarding_preference, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The labels come from text keys. Each tap overwrites genderPref, so the last button
        // tapped wins, and nothing else happens here.
        requireView().findViewById<UWButton>(R.id.buttonWoman).setKey("gen_women")
        requireView().findViewById<UWButton>(R.id.buttonMan).setKey("gen_men")
        requireView().findViewById<UWButton>(R.id.buttonWoman).setOnClickListener { viewModel.genderPref = User.Gender.WOMAN }
        requireView().findViewById<UWButton>(R.id.buttonMan).setOnClickListener { viewModel.genderPref = User.Gender.MAN }
    }

}
