/*
 * Shows the stamps shipping step of an order and lets the user report the order as sent. A
 * RecyclerView lists a stamps item, an instructions header and five numbered instruction rows
 * whose text comes from UWText keys. Every row shares the fragment's subscription, so invalidate
 * just rebinds them all. The button posts the order id to the endpoint; a successful body opens
 * OrderFragment for that order, and any other body re-enables the button and shows a toast. Step 3
 * reads the current state while the view is built, so the view needs a state-based instance.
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

class OrderShipStampsFragment : OrderBaseFragment() {

    /**
     * Filled once in UWCreateView; afterwards only invalidate touches it.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * The new state is not read here; every row is rebound instead.
     */
    override fun invalidate(state: FragmentState) {
        adapter.notifyDataSetChanged()
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {

        // The same layout as the parcel screen, with a recyclerView and a button id.
        mRootView = inflater.inflate(R.layout.fragment_order_ship, container, false) as ViewGroup

        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        // Display order is stamps item, header, then steps 1 to 5.
        adapter.add(OrderShipStampsItem(subscription))
        adapter.add(OrderShipInstructionsHeaderItem(subscription))

        adapter.add(OrderShipInstructionItem(
                subscription,
                1,
                UWText.get("shipping_instructions_stamps_step_1_title")))

        
        adapter.add(OrderShipInstructionItem(
                subscription,
                2,
                UWText.get("shipping_instructions_stamps_step_2_title")))
        

        // The stamp count is passed as text into the title. For example, nStamps 3 gives "3", and
        // a missing parcelType or nStamps gives null. The state!! throws if no state exists when
        // the view is built.
        adapter.add(OrderShipInstructionItem(
                subscription,
                3,
                UWText.get("shipping_instructions_stamps_step_3_title", subscription.state!!.parcelType?.nStamps?.toString())))

        adapter.add(OrderShipInstructionItem(
                subscription,
                4,
                UWText.get("shipping_instructions_stamps_step_4_title")))

        // Shown as step 5, but it reads the step_6 title and explanation keys.
        adapter.add(OrderShipInstructionItem(
                subscription,
                5,
                UWText.get("shipping_instructions_stamps_step_6_title"),
                UWText.get("shipping_instructions_stamps_step_6_expl")))

        mRootView.findViewById<UWButton>(R.id.button).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val button = mRootView.findViewById<UWButton>(R.id.button)!!
                    // Blocks further taps until the request answers.
                    button.isClickable = false
                    RestService.getUWEndPoint().postOrderSent(subscription.state!!.orderId, null, null)
                            .enqueue(object : UWCallback<BaseModel>() {
                                override fun success(result: BaseModel?) {
                                    // Only a non-null body with success true counts as sent.
                                    if (result != null && result.success) {
                                        // Opens OrderFragment for the same order id.
                                        NavigationHelper.replaceGoTo(homeActivity as BaseActivity, OrderFragment.newInstance(subscription.state!!.orderId!!))
                                    } else {
                                        val button = mRootView.findViewById<UWButton>(R.id.button)!!
                                        // Re-enabled so the user can try again; the toast shows
                                        // the body's error message.
                                        button.isClickable = true
                                        Toast.makeText(view.context, result.errorMessage(), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                }
            })
        }

        return mRootView
    }

    /**
     * Localized through UWText; the !! throws if the key yields null.
     */
    override fun getTitle(): String = UWText.get("gen_shipping")!!

    override fun getRawTitle(): String = "Order ship stamps"

    companion object {

        fun newInstance(state: FragmentState) = OrderShipStampsFragment().apply {
            // The given state becomes the subject's initial value, and the subscription is built
            // from this subject and actionSubject.
            stateSubject = BehaviorSubject.createDefault(state)
            subscription = FragmentSubscription(
                    stateSubject = stateSubject,
                    actionSubject = actionSubject
            )
        }

        /**
         * Only the order id is set here, so subscription.state is not filled in by this factory.
         */
        fun newInstance(orderId: String) = OrderShipStampsFragment().apply {
            this.orderId = orderId
        }
    }
}
