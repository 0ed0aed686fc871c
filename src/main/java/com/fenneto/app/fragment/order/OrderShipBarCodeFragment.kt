/*
 * Shows an order's shipping instructions as a list: a barcode card, an instructions header and
 * three numbered step items, all built once in UWCreateView and all given the shared subscription.
 * The text of each step is looked up through UWText when the view is created, chosen by parcel
 * type, by postNLStyle and by shipper name. The button posts the order-sent call for
 * state.orderId. On success it replaces this screen with OrderFragment for the same order;
 * otherwise it re-enables itself and shows the error. invalidate rebinds every row and shows the
 * button only for a loaded order that is not yet shipped.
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
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.UWButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.BehaviorSubject

class OrderShipBarCodeFragment : OrderBaseFragment() {
    /**
     * Held as a field so that UWCreateView can fill it and invalidate can rebind it; the barcode
     * item reads subscription.state each time it is bound.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun invalidate(state: FragmentState) {
        // Rebinds all rows so they pick up the new state.
        this.adapter.notifyDataSetChanged()
        (mRootView.findViewById(R.id.button) as? UWButton)?.visibility = when {
            state.orderLoaded && state.orderState == OrderState.NOT_SHIPPED -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // mRootView has to be assigned first, because every findViewById below goes through it.
        mRootView = inflater.inflate(R.layout.fragment_order_ship, container, false) as ViewGroup

        mRootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@OrderShipBarCodeFragment.adapter
        }

        // The order of the add calls is the order of the rows on screen.
        adapter.add(OrderShipBarCodeItem(subscription))
        adapter.add(OrderShipInstructionsHeaderItem(subscription))
        // Only SMALL switches to the medium title key; REGULAR, any other type or a null
        // parcelType uses the generic title.
        val header_1 = when (subscription.state.parcelType?.enumType) {
            ParcelType.TypeEnum.SMALL -> UWText.get("shipping_instructions_bar_code_step_1_medium_title")
            else -> UWText.get("shipping_instructions_bar_code_step_1_title")
        }
        // SMALL maps to the medium text and REGULAR to the large text; any other case passes null
        // as the explanation.
        val message_1 = when (subscription.state.parcelType?.enumType) {
            ParcelType.TypeEnum.SMALL -> UWText.get("shipping_instructions_bar_code_step_1_expl_medium")
            ParcelType.TypeEnum.REGULAR -> UWText.get("shipping_instructions_bar_code_step_1_expl_large")
            else -> null
        }
        adapter.add(OrderShipInstructionItem(
            subscription = subscription,
            step = 1,
            title = header_1,
            expl = message_1))
        // The PostNL step uses fixed keys, while the other branch passes shipperName as an
        // argument to its title key. Both read the state only once, at view creation.
        if(subscription.state.postNLStyle) {
            val header_2 = UWText.get("shipping_instructions_bar_code_step_2_postnl_title")
            val message_2 = UWText.get("shipping_instructions_bar_code_step_2_postnl_expl")
            adapter.add(OrderShipInstructionItem(
                subscription = subscription,
                step = 2,
                title = header_2,
                expl = message_2))
        }else {
            val header_2 = UWText.get("shipping_instructions_bar_code_step_2_title", subscription.state.shipperName)
            val message_2 = UWText.get("shipping_instructions_bar_code_step_2_expl")
            adapter.add(OrderShipInstructionItem(
                subscription = subscription,
                step = 2,
                title = header_2,
                expl = message_2))
        }
        val header_3 = UWText.get("shipping_instructions_bar_code_step_3_title")
        val message_3 = UWText.get("shipping_instructions_bar_code_step_3_expl")
        adapter.add(OrderShipInstructionItem(
            subscription = subscription,
            step = 3,
            title = header_3,
            expl = message_3))

        mRootView.findViewById<UWButton>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Disabled before the request so that repeated taps cannot post twice; only the
                // failure branch turns it back on, because success leaves this screen.
                mRootView.findViewById<UWButton>(R.id.button).isClickable = false
                // Sends the order id with two null arguments; the result arrives in success().
                RestService.getUWEndPoint().postOrderSent(this@OrderShipBarCodeFragment.subscription.state.orderId, null, null).enqueue(object : UWCallback<BaseModel>() {
                    override fun success(response: BaseModel?) {
                        // A null response or a success flag that is not true both count as
                        // failure.
                        if(response?.success == true) {
                            NavigationHelper.replaceGoTo(homeActivity as BaseActivity, OrderFragment.newInstance(this@OrderShipBarCodeFragment.subscription.state.orderId!!))
                        }else {
                            mRootView.findViewById<UWButton>(R.id.button).isClickable = true
                            // errorMessage is called on the nullable response, so it also covers
                            // the null case.
                            Toast.makeText(view.context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        })
        // The PostNL styling replaces the button's background drawable.
        if(subscription.state.postNLStyle) {
            mRootView.findViewById<UWButton>(R.id.button).setBackgroundResource(R.drawable.postnl_background)
        }
        return mRootView
    }

    override fun getTitle(): String = UWText.get("gen_shipping")!!

    /**
     * A fixed English title, separate from the translated getTitle.
     */
    override fun getRawTitle(): String? = "Order ship barcode"

    companion object {
        /**
         * BehaviorSubject.createDefault holds the given state as its current value, so anything
         * that subscribes through the new FragmentSubscription gets it at once; actionSubject
         * comes from the base class.
         */
        fun newInstance(state: FragmentState) = OrderShipBarCodeFragment().apply {
            stateSubject = BehaviorSubject.createDefault(state)
            subscription = FragmentSubscription(stateSubject, actionSubject)
        }
        /**
         * Sets only orderId and, unlike the other factory, creates no subject or subscription.
         */
        fun newInstance(orderId: String): OrderShipBarCodeFragment {
            return OrderShipBarCodeFragment().apply {
                this.orderId = orderId
            }
        }
    }
}
