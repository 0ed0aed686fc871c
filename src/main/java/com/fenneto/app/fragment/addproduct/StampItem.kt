/*
 * Groupie item showing one parcel type as a numbered stamp, highlighted when it matches the parcel
 * type in the shared add-product state. Tapping it writes that parcel type and its estimated price
 * into the state.
 */
package com.fenneto.app.fragment.addproduct

import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_stamp.*

class StampItem(val subscription: AddProductFragment.FragmentSubscription, val parcelType: ParcelType): Item() {
    override fun getLayout(): Int = R.layout.item_stamp

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state

        // Labels are 1-based, so position 0 shows "1".
        vh.label.text = "${position+1}"
        if (state.parcelType?.id == parcelType.id){
            vh.label.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_on_image))
            vh.background.isSelected = true
        } else {
            vh.label.setTextColor(ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary))
            vh.background.isSelected = false
        }

        vh.itemView.setOnClickListener {
            subscription.update {
                // The lambda returns null for a tap on the already selected stamp, so only a
                // change of selection builds a new state copy.
                if (it.parcelType?.id != parcelType.id)
                    it.copy(parcelType=parcelType, estimatedPrice = parcelType.estimatedPrice)
                else null
            }
        }
    }

}
