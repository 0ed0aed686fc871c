/*
 * Handles the legacy-API response to saving the IBAN during a cancellation review. A successful
 * update writes the state's IBAN into the current user, updates the user, sets ibanSet and
 * advances to nextStep. An unsuccessful or null update shows a toast and moves to prevStep, and
 * failure also moves to prevStep. any clears isSaving after calling super.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.widget.Toast

import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider

class ReviewCancellationRequestFragmentSaveIbanCallback(
    private val fragment: ReviewCancellationRequestFragment
) : UWCallback<UserUpdate>() {
    override fun success(userUpdate: UserUpdate?) {
        if (userUpdate != null && userUpdate.success) {
            val provider = UserProvider.getInstance()
            val user = provider.currentUser
            user.bank_account = fragment.subscription.state.iban
            UserProvider.updateUser(user)
            fragment.subscription.reduce {
                it.copy(
                    ibanSet = true,
                    step = fragment.subscription.state.step.nextStep.invoke()!!
                )
            }
        } else {
            // userUpdate may still be null in this branch; errorMessage is called on it directly,
            // so it must accept a nullable receiver.
            Toast.makeText(
                fragment.context,
                userUpdate.errorMessage(),
                Toast.LENGTH_SHORT
            ).show()
            fragment.subscription.reduce {
                it.copy(step = fragment.subscription.state.step.prevStep.invoke()!!)
            }
        }
    }

    override fun any() {
        super.any()
        fragment.isSaving = false
    }

    override fun failure() {
        fragment.subscription.reduce {
            it.copy(step = fragment.subscription.state.step.prevStep.invoke()!!)
        }
    }
}
