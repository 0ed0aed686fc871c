/*
 * Onboarding step where the user picks a shopping interest. Five buttons share one click handler
 * that records the choice in an analytics bundle and, for four of them, passes a fixed id string
 * to the callback given to newInstance. It then logs the event and asks the view model to update
 * the user.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenneto.app.R
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.uwtext.UWTextView

class InterestsFragment : OnboardingFragment(), View.OnClickListener {

    /**
     * Defaults to doing nothing, so an instance not made through newInstance still handles clicks
     * without failing.
     */
    private var callback: ((brandId: String) -> Unit) = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_interests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<UWTextView>(R.id.buttonInterestsEverything).setOnClickListener(this)
        requireView().findViewById<UWTextView>(R.id.buttonInterestsDesigner).setOnClickListener(this)
        requireView().findViewById<UWTextView>(R.id.buttonInterestsAccessory).setOnClickListener(this)
        requireView().findViewById<UWTextView>(R.id.buttonInterestsVintage).setOnClickListener(this)
        requireView().findViewById<UWTextView>(R.id.buttonInterestsSneakers).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val parameters = Bundle()

        // Each branch compares the clicked view by identity against a fresh lookup in the current
        // view. A view that matches no button leaves the bundle empty, yet the event and the user
        // update below still run.
        when (v) {
            requireView().findViewById<UWTextView>(R.id.buttonInterestsEverything) -> {
                // The everything choice stores an empty preference and calls no callback.
                parameters.putString("category_preference", "")
            }
            requireView().findViewById<UWTextView>(R.id.buttonInterestsDesigner) -> {
                parameters.putString("category_preference", "designer")

                callback("114")
            }
            requireView().findViewById<UWTextView>(R.id.buttonInterestsAccessory) -> {
                parameters.putString("category_preference", "accessory")

                callback("17")
            }
            requireView().findViewById<UWTextView>(R.id.buttonInterestsVintage) -> {
                parameters.putString("category_preference", "vintage")

                callback("77")
            }
            requireView().findViewById<UWTextView>(R.id.buttonInterestsSneakers) -> {
                parameters.putString("category_preference", "sneakers")

                callback("32")
            }
        }
        // Runs on every click, after any callback and before the user update.
        UWEventHelper.trackEvent(Event.SELECTED_PREFERENCE_IN_TUTORIAL, parameters)
        viewModel.updateUser()

    }

    companion object {
        fun newInstance(callback : ((brandId: String) -> Unit)): InterestsFragment {
            val instance = InterestsFragment()
            instance.callback = callback
            return instance
        }
    }
}
