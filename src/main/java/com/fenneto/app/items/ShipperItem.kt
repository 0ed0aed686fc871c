/*
 * Binds one shipper row in a Groupie list: its name, logo, a method label and a switch that turns
 * the shipper's service-point option on or off on the server. Only seller-managed shippers get a
 * usable switch; the others sit under a visible overlay with the switch disabled. Switching on
 * sends an enable mutation, then queries the account's service points. If none of them belongs to
 * this shipper, it opens a dialog that leads to adding a pick-up point, and the dialog's dismiss
 * callback sends a disable mutation and switches the row back off. The `enabled` field keeps the
 * switch position between binds of recycled views.
 */
package com.fenneto.app.items

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.squareup.picasso.Picasso
import com.fenneto.app.DisableServicePointMutation
import com.fenneto.app.EnableServicePointMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.ServicePointCheckQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.addpickuppoint.AddPickUpPointFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.util.UWDialogBuilder
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ShipperItem(
    id: String,
    val code: String,
    val name: String,
    private var enabled: Boolean,
    seller_managed: Boolean,
    logoUrl: Uri
) : Item() {
    val shipperId = id
    private val isServicePoint = seller_managed
    private val icon = logoUrl

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.name).text = name
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked = enabled
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = true
        // Removes any change listener, because the switch reacts only through the click listener
        // set below. Setting isChecked during bind therefore never sends a mutation.
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).setOnCheckedChangeListener(null)
        // Seller-managed shippers get a clear row and the service-point label. Any other shipper
        // is covered by the overlay and its switch is locked.
        if (isServicePoint) {
            vh.containerView.findViewById<View>(R.id.overlay).visibility = View.GONE
            vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = true
            vh.containerView.findViewById<UWTextView>(R.id.shippingMethod).setKey("shipping_service_points")
        } else {
            vh.containerView.findViewById<View>(R.id.overlay).visibility = View.VISIBLE
            vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = false
            vh.containerView.findViewById<UWTextView>(R.id.shippingMethod).setKey("shipping_default_for_country")
        }
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // By the time onClick runs, the switch has already toggled, so this stores the new
                // position for later binds.
                enabled = vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked
                if (vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked) {
                    // The check query runs only inside the callback passed to the enable mutation,
                    // so it sees the state after enabling.
                    GraphQLProvider.mutate(
                        vh.itemView.context,
                        EnableServicePointMutation(shipperId),
                        { callback ->
                            GraphQLProvider.query(
                                vh.itemView.context,
                                ServicePointCheckQuery(),
                                { response ->
                                    val servicePoints = response?.viewer()?.account()?.servicePoints() ?: return@query
                                    // When the account already lists a service point whose shipper
                                    // id equals shipperId, no dialog is needed. A null response or
                                    // list has already stopped on the line above.
                                    if ((servicePoints.find { servicePoint ->
                                            servicePoint.servicePoint().shipper().id() == shipperId
                                        }) != null) return@query

                                    // This dialog offers to set up a pick-up point for this
                                    // shipper, with the shipper's name filled into the explanation
                                    // text.
                                    UWDialogBuilder(vh.itemView.context)
                                        .primaryContentKey("parcel_enable_pick_up_point")
                                        .secondaryContentKey("shipping_enable_service_point_expl", name)
                                        .positiveKey("parcel_set_up_pick_up_point")
                                        .iconResourceId(R.drawable.ic_pin)
                                        .onDismiss { dialog ->
                                            GraphQLProvider.mutate(DisableServicePointMutation(shipperId))
                                            // Resets both the stored flag and the switch so the
                                            // row matches the disabled server state. Setting
                                            // isChecked here does not trigger the click listener
                                            // again.
                                            enabled = false
                                            vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked = false
                                        }
                                        .onPositive { dialog, which ->
                                            if (vh.itemView.context is HomeActivity)
                                                // Navigation happens only when the row's context is
                                                // a HomeActivity, and it opens the add-pick-up-point
                                                // screen for this shipper's code.
                                                NavigationHelper.pushStackGoTo(vh.itemView.context as HomeActivity, AddPickUpPointFragment.newInstance(code))
                                        }
                                        .show()
                                }
                            )
                        }
                    )
                } else {
                    // Unchecking sends the disable mutation with no callback and nothing after it.
                    GraphQLProvider.mutate(DisableServicePointMutation(shipperId))
                }
            }

        })
        // The logo is scaled to the ImageView's bounds and center-cropped.
        Picasso.get()
            .load(icon)
            .fit()
            .centerCrop()
            .into(vh.containerView.findViewById<ImageView>(R.id.icon))
    }

    override fun getLayout() = R.layout.item_shipper
}
