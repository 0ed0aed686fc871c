package com.fenneto.app.fragment.addproduct

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText

class PriceFormButtonItem(parent: ViewGroup, subscription: AddProductFragment.FragmentSubscription) : ButtonItem(parent, subscription) {

    override fun getLayout(): Int = R.layout.item_button

    override fun getLabel(): String = UWText.get("add_product_go_to_parcel_type")!!

    override fun getError(): String = subscription.validatePriceForm()

    override fun submit() {
        subscription.update { prevState -> prevState.copy(step = AddProductFragment.Step.PARCEL_FORM) }
    }


}
