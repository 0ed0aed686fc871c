/*
 * Renders the buyer-pickup delivery option as a selectable row in a Groupie list, with an icon, a
 * title, the distance and label, and a green "free" price. Selection is shared through a
 * BehaviorSubject that holds the chosen adapter position. bind checks the checkbox when the
 * subject's current value equals this item's position. Tapping the row publishes that position to
 * the subject.
 */
package com.fenneto.app.fragment.checkout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.BuyerPickup
import com.fenneto.app.data.services.UWText
import com.fenneto.app.view.SquareImageView
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.BehaviorSubject

class BuyerPickupItem(private val buyerPickup: BuyerPickup, private val selectionSubject: BehaviorSubject<Int>) : Item() {
	override fun bind(viewHolder: GroupieViewHolder, position: Int) {
		viewHolder.containerView.findViewById<SquareImageView>(R.id.image).setImageResource(R.drawable.ic_buyer_pick_up)
		viewHolder.containerView.findViewById<UWTextView>(R.id.name).setText(UWText.get("shipping_buyer_pickup"))
		// Two decimals, default locale. For example, distance 1.5 with label "Centre" becomes "<
		// 1.50 km · Centre".
		viewHolder.containerView.findViewById<UWTextView>(R.id.description).setText("< %.2f km \u00b7 %s".format(buyerPickup.distance, buyerPickup.label))
		viewHolder.containerView.findViewById<UWTextView>(R.id.price).setText(UWText.get("gen_free"))
		viewHolder.containerView.findViewById<UWTextView>(R.id.price).setAllCaps(true)
		viewHolder.containerView.findViewById<UWTextView>(R.id.price).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.uw_green))
		
		// Removing the listener before setChecked keeps a listener left on a recycled view from
		// firing on this programmatic change.
		viewHolder.containerView.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
		// If the subject has no value yet, the comparison with the position is false and the box
		// stays unchecked.
		viewHolder.containerView.findViewById<AppCompatCheckBox>(R.id.checkbox).setChecked(selectionSubject.value == position)
		
		// The tap only publishes the position. The checkbox itself is set only in bind, from the
		// subject's value.
		viewHolder.containerView.setOnClickListener {
			selectionSubject.onNext(position)
		}
	}
	
	override fun getLayout() = R.layout.item_cart_delivery_method
}
