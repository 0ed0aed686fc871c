/*
 * Builds the screen for shipping an order with a label. The screen has a list with the label
 * download row, the instructions header and four numbered steps, plus a button that tells the
 * server the order was sent. Every item shares the fragment's subscription and reads its state at
 * bind time, so invalidate only has to rebind the whole adapter and toggle the button. After a
 * successful report the fragment replaces itself with the order screen for the same order id.
 */
package com.fenneto.app.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.UWButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.BehaviorSubject

class OrderShipLabelFragment : OrderBaseFragment() {

    /**
     * The adapter is created with the fragment and filled once, in UWCreateView.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun getTitle(): String = UWText.get("gen_shipping")!!

    override fun getRawTitle(): String = "Order ship label"

    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup? {

        mRootView = inflater!!.inflate(R.layout.fragment_order_ship, container, false) as ViewGroup
        val recyclerView = mRootView.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = adapter

        adapter.add(OrderShipLabelItem(subscription))
        adapter.add(OrderShipInstructionsHeaderItem(subscription))
        adapter.add(OrderShipInstructionItem(subscription, 1, UWText.get("shipping_instructions_label_step_1_title")))
        // Step titles are resolved once, here, so the shipper name comes from the state as it is
        // at view creation. Later state changes do not rewrite these strings.
        adapter.add(OrderShipInstructionItem(subscription, 2, UWText.get("shipping_instructions_label_step_2_title", subscription.state.shipperName)))
        adapter.add(OrderShipInstructionItem(subscription, 3, UWText.get("shipping_instructions_label_step_3_title", subscription.state.shipperName)))
        adapter.add(OrderShipInstructionItem(subscription, 4, UWText.get("shipping_instructions_label_step_4_title"), UWText.get("shipping_instructions_label_step_4_expl")))

        // Clickable is switched off before the request to block repeat submissions. It is switched
        // back on only when the response is missing or unsuccessful.
        mRootView.findViewById<UWButton>(R.id.button).setOnClickListener(View.OnClickListener { v ->
            mRootView.findViewById<UWButton>(R.id.button).isClickable = false
            RestService.getUWEndPoint().postOrderSent(subscription.state.orderId, null, null).enqueue(object : UWCallback<BaseModel>() {
                override fun success(response: BaseModel?) {
                    if (response != null && response.success) {
                        // The !! requires the state to carry an order id, and it throws if the id
                        // is null.
                        NavigationHelper.replaceGoTo(homeActivity as BaseActivity, OrderFragment.newInstance(subscription.state.orderId!!))
                    } else {
                        mRootView.findViewById<UWButton>(R.id.button).isClickable = true
                        // The response can be null here. errorMessage is an extension that accepts
                        // the nullable value, so this call compiles without a null check.
                        Toast.makeText(v.context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        })

        return mRootView
    }

    /**
     * invalidate runs with each new state. notifyDataSetChanged makes every item rebind and read
     * the subscription state again.
     */
    override fun invalidate(state: FragmentState) {
        adapter.notifyDataSetChanged()
        // The button lookup is null-checked, so a layout without the button is skipped instead of
        // throwing.
        if (mRootView.findViewById<UWButton>(R.id.button) != null) {
            // The button is visible only when the order is loaded and its state is NOT_SHIPPED.
            // For example, a loaded order that has already shipped hides the button.
            mRootView.findViewById<UWButton>(R.id.button).visibility = if (state.orderLoaded && state.orderState == OrderState.NOT_SHIPPED) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * This overload sets only the order id, unlike the state overload below.
         */
        fun newInstance(orderId: String): OrderShipLabelFragment {
            val orderShipLabelFragment = OrderShipLabelFragment()
            orderShipLabelFragment.orderId = orderId
            return orderShipLabelFragment
        }

        /**
         * The BehaviorSubject is seeded with the given state, so each subscriber receives that
         * state at once. The subscription is then built from it and the fragment's existing
         * actionSubject.
         */
        fun newInstance(state: FragmentState): OrderShipLabelFragment {
            val orderShipLabelFragment = OrderShipLabelFragment()
            orderShipLabelFragment.stateSubject = BehaviorSubject.createDefault(state)
            orderShipLabelFragment.subscription = FragmentSubscription(orderShipLabelFragment.stateSubject, orderShipLabelFragment.actionSubject)
            return orderShipLabelFragment
        }
    }
}
