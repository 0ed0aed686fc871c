/*
 * Renders a terms-acceptance checkbox tied to the shared checkout State through a Subscription. A
 * click flips agbAccepted via subscription.reduce. stateChanged then re-reads the state to set
 * visibility and the checked mark, so the view follows the state rather than its own click.
 */
package com.fenneto.app.activities.checkoutpayment

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription

class AGBComponent(
    private val subscription: Subscription<State>,
    parent: ViewGroup
) : Component(R.layout.item_agb, parent) {

    override fun onCreate() {
        super.onCreate()
        vg.findViewById<AppCompatCheckBox>(R.id.agbCheckBox).text = UWText.get("checkout_tscs_accept")

        vg.findViewById<AppCompatCheckBox>(R.id.agbCheckBox).setOnClickListener {
            Application.set("tscs_accepted", true)

            // Unchecking also clears paymentMethod, so a chosen method never outlives withdrawn
            // acceptance; e.g. accepted with a method set becomes not accepted with null.
            subscription.reduce { current ->
                val agbAccepted = !current.agbAccepted

                current.copy(
                    paymentMethod = if(agbAccepted) current.paymentMethod else null,
                    agbAccepted = agbAccepted
                )
            }
        }
    }

    override fun stateChanged() {
        val state = subscription.state
        val user = UserProvider.getInstance().currentUser

        // The terms checkbox is only shown to users in Germany
        if (user.country == "DE" && state.isLoading == false) {
            show()
        } else {
            hide()
        }

        // This runs even while hidden, keeping the checkbox in step with agbAccepted.
        vg.findViewById<AppCompatCheckBox>(R.id.agbCheckBox).isChecked = state.agbAccepted
    }
}
