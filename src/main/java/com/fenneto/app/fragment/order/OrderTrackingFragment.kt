/*
 * Shows order tracking as a padded RecyclerView with a shipping header row and a tracking row,
 * both built on the fragment's subscription. One factory wraps a given state in a new
 * BehaviorSubject and subscription. The other only stores an order id and builds no subscription
 * here.
 */
package com.fenneto.app.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.subjects.BehaviorSubject

class OrderTrackingFragment : OrderBaseFragment() {
    companion object {
        fun newInstance(state: FragmentState): OrderTrackingFragment {
            val fragment = OrderTrackingFragment()
            fragment.stateSubject = BehaviorSubject.createDefault(state)
            fragment.subscription = FragmentSubscription(fragment.stateSubject, fragment.actionSubject)
            return fragment
        }

        /**
         * Unlike the other factory, this one leaves stateSubject and subscription unset.
         */
        fun newInstance(orderId: String): OrderTrackingFragment {
            val fragment = OrderTrackingFragment()
            fragment.orderId = orderId
            return fragment
        }
    }

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun getRawTitle(): String  = "Order tracking"
    override fun getTitle(): String = UWText.get("shipping_track_shipment")!!
    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup = RecyclerView(context!!).apply {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = this@OrderTrackingFragment.adapter
        // With clipToPadding off, rows scroll through the padding instead of being cut off at it.
        clipToPadding = false

        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.uw_background_tertiary))
        // The same 6 dp, converted to pixels, is applied on all four sides.
        updatePadding(left = UIUtils.convertDpToPixel(6f, requireContext()).toInt(),
                right = UIUtils.convertDpToPixel(6f, requireContext()).toInt(),
                top = UIUtils.convertDpToPixel(6f, requireContext()).toInt(),
                bottom = UIUtils.convertDpToPixel(6f, requireContext()).toInt()
        )


        // The adapter field outlives each created view, so clearing it first keeps a recreated
        // view at two rows, not four.
        this@OrderTrackingFragment.adapter.clear()
        this@OrderTrackingFragment.adapter.add(ShippingHeaderItem(subscription))
        this@OrderTrackingFragment.adapter.add(OrderTrackingItem(subscription))
    }


    override fun invalidate(state: FragmentState) {
        // The state argument is not read here. A full rebind makes the items pick up the current
        // state again.
        adapter.notifyDataSetChanged()
    }
}
