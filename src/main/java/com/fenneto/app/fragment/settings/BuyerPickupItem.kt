/*
 * A Groupie list row shows a buyer-pickup shipping option with an on/off switch. Turning the
 * switch off sends the disable mutation straight away. Turning it on opens a dialog that either
 * sends the user to add a home address or confirms the saved one, saving map coordinates for that
 * address first when it has none, and then sends the enable mutation. The `enabled` field holds
 * the state the switch returns to whenever the dialog closes. Calls run bind, then populateDialog,
 * then setAddressLocation (only when needed), then enableBuyerPickup. Each failure path turns the
 * dialog's primary button back on.
 */
package com.fenneto.app.fragment.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.DisableBuyerPickupMutation
import com.fenneto.app.EnableBuyerPickupMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.UpdateUserAddressMutation
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.LocationProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.type.LatLngInput
import com.fenneto.app.type.UpdateUserAddressInput
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * `enabled` changes as mutations succeed or navigation buttons are tapped. A null `address` means
 * the dialog offers to add one instead of confirming it.
 */
class BuyerPickupItem(
    var enabled: Boolean,
    private val address: Address?
) : Item() {
    
    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<View>(R.id.overlay).visibility = View.GONE
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked = enabled
        vh.containerView.findViewById<UWTextView>(R.id.shippingMethod).setKey("shipping_free_of_charge")
        vh.containerView.findViewById<UWTextView>(R.id.name).setKey("shipping_buyer_pickup")
        vh.containerView.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_buyer_pick_up)
        
        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).setOnClickListener {
            // The switch is locked against repeat taps until the dialog closes or the disable
            // mutation returns. By the time this listener runs, `isChecked` already shows the new
            // position, so checked means the user is turning pickup on. In the off branch, a
            // failed mutation puts the switch back to checked.
            vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = false
            if (vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked) {
                // Enable buyer pickup
                val dialog = MaterialDialog(it.context)
                    .customView(
                        R.layout.dialog_enable_buyer_pickup,
                        dialogWrapContent = true
                    )
                
                // Every way of closing the dialog resets the switch to `enabled`. Cancelling
                // leaves `enabled` false, so the switch flips back off. Paths that set `enabled`
                // to true before dismissing keep it on.
                dialog.onDismiss {
                    vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked = enabled
                    vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = true
                }
                
                dialog.show()
                // The cast needs the row to be shown inside a HomeActivity; any other context
                // throws ClassCastException here.
                populateDialog(vh.itemView.context as HomeActivity, dialog)
            } else {
                // Disable buyer pickup
                GraphQLProvider.mutate(
                    vh.itemView.context,
                    DisableBuyerPickupMutation(),
                    onSuccess = {
                        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = true
                        enabled = false
                    },
                    onError = { t ->
                        Toast.makeText(it.context, t.message, Toast.LENGTH_SHORT).show()
                        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isEnabled = true
                        vh.containerView.findViewById<SwitchCompat>(R.id.checkBox).isChecked = true
                    }
                )
            }
        }
    }
    
    internal fun populateDialog(activity: HomeActivity, dialog: MaterialDialog) {
        val view = dialog.getCustomView() as ViewGroup
        
        // The secondary button only closes the dialog, so the onDismiss handler returns the switch
        // to its previous state.
        view.findViewById<UWButton>(R.id.secondaryButton).setOnClickListener {
            dialog.dismiss()
        }
        
        // With no saved address, the address summary is hidden and the primary button becomes a
        // shortcut to the new-address screen.
        if (address == null) {
            view.findViewById<LinearLayout>(R.id.yourAddressContainer).visibility = View.GONE
            view.findViewById<UWButton>(R.id.primaryButton).setKey("settings_add_home_address")
            view.findViewById<UWButton>(R.id.primaryButton).setOnClickListener {
                // `enabled` is set before dismiss so the switch stays on when the dialog closes,
                // even though no enable mutation has been sent on this path.
                this@BuyerPickupItem.enabled = true
                dialog.dismiss()
                NavigationHelper.pushStackGoTo(activity, AddressFragment.newAddressWithLocation())
            }
        } else {
            view.findViewById<UWTextView>(R.id.fullName).text = address.fullName
            view.findViewById<UWTextView>(R.id.addressLabel).text = address.label
            // Tapping the address summary opens location selection. Like the add-address path, it
            // marks the item enabled before closing the dialog.
            view.findViewById<LinearLayout>(R.id.addressButton).setOnClickListener {
                this@BuyerPickupItem.enabled = true
                dialog.dismiss()
                NavigationHelper.pushStackGoTo(activity, LocationSelectionFragment())
            }
            view.findViewById<UWButton>(R.id.primaryButton).setKey("settings_confirm_address")
            view.findViewById<UWButton>(R.id.primaryButton).setOnClickListener {
                // The primary button stays disabled for the whole request chain. Only error paths
                // turn it back on; success closes the dialog instead.
                view.findViewById<UWButton>(R.id.primaryButton).isEnabled = false
                // An address without coordinates is geocoded and saved before pickup is enabled.
                // An address that already has a location skips straight to the enable mutation.
                if (address.location == null) {
                    setAddressLocation(activity, dialog, address)
                } else {
                    enableBuyerPickup(activity, dialog)
                }
            }
        }
    }
    
    private fun setAddressLocation(
        activity: HomeActivity,
        dialog: MaterialDialog,
        address: Address
    ) {
        // A null location means no coordinates were found. The user gets a separate error dialog,
        // and the pickup dialog stays open for a retry. Otherwise `address.id!!` throws if the
        // address has no id.
        LocationProvider.reverseGeocode(activity, address) { location ->
            if (location == null) {
                MaterialDialog(activity)
                    .message(text = UWText.get("shipping_location_not_found_err"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .show()
                // The lookup is nullable, so a missing button is skipped instead of crashing.
                val button: UWButton? = dialog.getCustomView().findViewById(R.id.primaryButton)
                button?.isEnabled = true
            } else {
                val input = UpdateUserAddressInput.builder()
                    .addressId(address.id!!)
                    .location(
                        LatLngInput.builder()
                            .longitude(location.longitude)
                            .latitude(location.latitude)
                            .build()
                    )
                    .build()
                
                // The enable mutation is sent only after the coordinates are saved, so pickup is
                // never enabled for an address without a location on this path.
                GraphQLProvider.mutate(
                    activity,
                    UpdateUserAddressMutation(input),
                    onSuccess = {
                        enableBuyerPickup(activity, dialog)
                    },
                    onError = {
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                        val button: UWButton? = dialog.getCustomView().findViewById(R.id.primaryButton)
                        button?.isEnabled = true
                    }
                )
            }
        }
    }
    
    /**
     * `enabled` must be set before `dismiss()`, because the onDismiss handler reads it to decide
     * whether the switch stays checked.
     */
    internal fun enableBuyerPickup(activity: HomeActivity, dialog: MaterialDialog) {
        GraphQLProvider.mutate(
            activity,
            EnableBuyerPickupMutation(),
            onSuccess = {
                this@BuyerPickupItem.enabled = true
                dialog.dismiss()
            },
            onError = {
                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                val button: UWButton? = dialog.getCustomView().findViewById(R.id.primaryButton)
                button?.isEnabled = true
            }
        )
    }
    
    /**
     * This row uses the same layout as the other shipping rows; `bind` fills in the pickup text,
     * icon and switch.
     */
    override fun getLayout(): Int {
        return R.layout.item_shipper
    }
}
