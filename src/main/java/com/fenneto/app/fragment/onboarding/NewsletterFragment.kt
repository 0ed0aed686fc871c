/*
 * Onboarding step with a newsletter switch and a continue button. Each switch click copies the
 * switch state into the view model's preference and requests a subscription change, whose result
 * comes back through callback. The continue button only asks the view model to update the user.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.UWButton

class NewsletterFragment : OnboardingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_onboarding_newsletter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwitchCompat>(R.id.newsletterToggle).setOnClickListener {
            // The switch has already flipped when the click fires, so isChecked is the new wanted
            // state.
            viewModel.preference.activate = requireView().findViewById<SwitchCompat>(R.id.newsletterToggle).isChecked

            viewModel.toggleSubscription(callback)
        }

        requireView().findViewById<UWButton>(R.id.continueButton).setOnClickListener {
            viewModel.updateUser()
        }
    }

    /**
     * On success with a true flag, it tracks a subscribe event only when turning the newsletter
     * on. Otherwise it flips the switch back and shows the error text. If the view is gone, the
     * failure is dropped with no toast.
     */
    val callback = object : UWCallback<BaseModel>() {
        override fun success(response: BaseModel) {
            if (response?.success == true) {
                if(viewModel.preference.activate) {
                    UWEventHelper.trackEvent(Event.SUBSCRIBE_TO_NEWSLETTER)
                }

            } else {
                // Revert the toggle when the subscription change failed
                val toggle = view?.findViewById<SwitchCompat>(R.id.newsletterToggle) ?: return
                toggle.isChecked = !toggle.isChecked
                Toast.makeText(context, response.errorMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
