/*
 * Renders one payment method as a selectable tile, showing its icon (loaded with Picasso to fit
 * inside the image view) and its label. The tile looks selected when the subscription state holds
 * an equal payment method. A tap does nothing until the state's agbAccepted flag is set. After
 * that, a tap stores the method id in application storage and writes the method, plus any matching
 * preselected bank, back through subscription.reduce.
 */
package com.fenneto.app.activities.checkoutpayment

import android.graphics.Typeface
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.fragment.Cart
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class PaymentMethodItem(
        private val subscription: Subscription<State>,
        val paymentMethod: Cart.PaymentMethod) : Item() {

    override fun getLayout() = R.layout.item_payment_method

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val icon = vh.containerView.findViewById<ImageView>(R.id.iconView)
        Picasso.get()
                .load(paymentMethod.icon().url())
                .fit()
                .centerInside()
                .into(icon)

        val title = vh.containerView.findViewById<UWTextView>(R.id.titleLabel).apply {
            text = paymentMethod.label()
        }

        // Selection is worked out again on every bind by equality with the state, so rebinding the
        // item is what refreshes its highlight.
        val selected = subscription.state.paymentMethod == paymentMethod
        vh.containerView.findViewById<ConstraintLayout>(R.id.rootView).apply {
            isSelected = selected
            setOnClickListener {
                if (subscription.state.agbAccepted) {
                    Application.set(PaymentMethodsComponent.PAYMENT_METHOD_PRESELECT_KEY, paymentMethod.id())
                    val bankPreselect = Application.getString("bank_preselect")

                    // A stored bank id is reused only when this method offers banks and the id is
                    // among them. Any other case gives null, so choosing a method clears a bank
                    // left from another one.
                    val bankId = if (paymentMethod is Cart.AsBanksPaymentMethod && bankPreselect != null) {
                        paymentMethod.banks().find { it.id() == bankPreselect }?.id()
                    } else {
                        null
                    }

                    subscription.reduce {
                        it.copy(paymentMethod = paymentMethod, bank = bankId)
                    }
                }
            }
        }

        // Both branches set weight and color because recycled views keep the previous item's
        // styling.
        title.apply {
            setTypeface(typeface, if (selected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, if (selected) R.color.uw_teal else R.color.uw_label_primary))
        }
    }
}
