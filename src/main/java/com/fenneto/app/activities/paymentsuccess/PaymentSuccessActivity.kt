/*
 * Confirmation screen after a completed payment: on creation it posts a badge-count update on the
 * default EventBus and records a purchase, then wires two buttons, one to the orders page and one
 * to the invite page; it holds no state, so Unit is the state type and the hooks are empty.
 */
package com.fenneto.app.activities.paymentsuccess

import android.os.Bundle
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.BadgeCountUpdateEvent
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.InviteHandler
import com.fenneto.app.navigation.pathhandlers.OrdersHandler
import com.fenneto.app.view.UWButton
import org.greenrobot.eventbus.EventBus

class PaymentSuccessActivity : StateActivity<Unit>(){

    override val screenTitle: String get() = UWText.get("gen_thanks")

    override val layout: Int get() {
        return R.layout.activity_payment_success
    }

    override fun initializeState() {
    }

    override fun stateChanged(state: Unit) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Carries a count of 0 with the other three arguments null, so subscribers receive a zero
        // badge count.
        EventBus.getDefault().post(BadgeCountUpdateEvent(null, null, 0, null))
        UWEventHelper.trackPurchase()

        findViewById<UWButton>(R.id.orderButton).setOnClickListener {
            Navigation.navigate(OrdersHandler.getUrl(), this)
        }
        findViewById<UWButton>(R.id.inviteFriendButton).setOnClickListener {
            Navigation.navigate(InviteHandler.url, this)
        }
    }

}
