/*
 * Shows the payout account section of the add-product form. It stays hidden until an address is
 * set in the state. After that it shows either an add prompt, when basic KYC is required, or a
 * preview of the stored iban. Tapping the preview or the placeholder pushes the identity
 * verification screen.
 */
package com.fenneto.app.fragment.addproduct

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.VerifyIdentityFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.uwtext.UWTextView

class IbanItem(parent: ViewGroup, val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_iban
    }

    override fun invalidate() {
        val state = subscription.getState()

        if (state.address == null) {
            vg.visibility = View.GONE
            // This return happens before the click listeners below are attached.
            return
        }

        if (state.basicKYCRequired) {
            vg.findViewById<ConstraintLayout>(R.id.addIban).visibility = View.VISIBLE
            vg.findViewById<ConstraintLayout>(R.id.ibanPreview).visibility = View.GONE
        } else {
            vg.findViewById<ConstraintLayout>(R.id.addIban).visibility = View.GONE
            vg.findViewById<ConstraintLayout>(R.id.ibanPreview).visibility = View.VISIBLE
            vg.findViewById<UWTextView>(R.id.ibanLabel).text = state.iban
        }

        // Both listeners are set in either branch, so the hidden view keeps its listener too.
        vg.findViewById<ConstraintLayout>(R.id.ibanPreview).setOnClickListener(openKYCFlow)
        vg.findViewById<View>(R.id.ibanPlaceHolder).setOnClickListener(openKYCFlow)
    }

    /**
     * The same listener instance is shared by the preview and placeholder views.
     */
    private val openKYCFlow = View.OnClickListener {
        // If the context is not a HomeActivity, the tap does nothing.
        if (it.context as? HomeActivity != null) {
            (it.context as? HomeActivity)?.run {
                NavigationHelper.pushStackGoTo(this, VerifyIdentityFragment())
            }
        }
    }

}
