/*
 * Provides the submit button for the parcel form. Its label depends on whether the state already
 * has a productId, its error comes from validateParcelForm, and submit moves the state to the
 * extra-info checking step.
 */
package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import android.widget.Toast
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText

class ParcelFormButtonItem(parent: ViewGroup, subscription: AddProductFragment.FragmentSubscription) : ButtonItem(parent, subscription) {
    override val label: String get() {
        return if (subscription.getState().productId == null) {
            UWText.get("add_product_add_product")!!
        } else {
            UWText.get("add_product_confirm_edit")!!
        }
    }

    override val error: String? get() {
        return subscription.validateParcelForm()
    }

    override fun submit() {
        val state = subscription.getState()
        // Prices above 2000 (20 * 100, in the same units as state.price) block submission when the
        // chosen parcel type has an nStamps value; only a toast is shown and the step stays as it
        // was.
        if (state.price!! > 20 * 100 && state.parcelType?.type?.nStamps != null) {
            Toast.makeText(vg.context, UWText.get("add_product_price_to_high_for_stamps_shipment"), Toast.LENGTH_SHORT).show();
            return;
        }
        subscription.update { prevState ->
            prevState.copy(step = AddProductFragment.Step.EXTRA_INFO_CHECKING)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_button
    }
}
