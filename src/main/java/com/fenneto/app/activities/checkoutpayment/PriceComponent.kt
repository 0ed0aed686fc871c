/*
 * Fills the cart price footer from the subscription state with the subtotal, shipping, the
 * selected payment method's transaction fee and any credit, each formatted by
 * MiscHelper.formatPrice. Nothing happens while there is no cart. The fee label gets a help icon
 * that opens an explanatory dialog. A positive credit reveals a credit row whose colors and info
 * box depend on whether the credit is usable and whether the phone is verified. The same views are
 * updated on every state change, so each branch sets the alpha, color and visibility it needs.
 */
package com.fenneto.app.activities.checkoutpayment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.dpToPx
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.VerifyPhoneHandler
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.uwtext.UWTextView

class PriceComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.item_footer_cart_footer, parent) {

    override fun stateChanged() {
        subscription.state.cart?.let { cart ->
            val subtotal = cart.prices().subtotal().amount()
            val shippingCosts = cart.prices().shipping().amount()
            // Null when no payment method is chosen or it has no fee; the amount then shows as
            // "?".
            val transactionFee = subscription.state.paymentMethod?.transactionFee()?.amount()
            val credit = cart.prices().credit().amount()

            vg.findViewById<UWTextView>(R.id.subtotalAmount).apply {
                text = MiscHelper.formatPrice(subtotal)
            }

            vg.findViewById<UWTextView>(R.id.shippingCostsAmount).apply {
                text = MiscHelper.formatPrice(shippingCosts)
            }

            vg.findViewById<UWTextView>(R.id.transactionFeeAmount).apply {
                text = transactionFee?.let {
                    MiscHelper.formatPrice(it)
                } ?: "?"
            }

            vg.findViewById<UWTextView>(R.id.transactionFeeLabel).apply {
                // The icon, padding and click listener are set again on each change; Android
                // replaces the earlier drawable and listener rather than adding more.
                val icon = ContextCompat.getDrawable(vg.context, R.drawable.ic_help)
                val padding = dpToPx(8)

                compoundDrawablePadding = padding.toInt()
                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)

                setOnClickListener {
                    MaterialDialog(it.context)
                            .title(text = UWText.get("cart_transaction_fee"))
                            .message(text = UWText.get("checkout_transaction_fee_expl"))
                            .negativeButton(text = UWText.get("gen_close"))
                            .show()
                }
            }

            if (credit > 0) {
                vg.findViewById<View>(R.id.divider).visibility = View.VISIBLE

                vg.findViewById<UWTextView>(R.id.creditLabel).apply {
                    visibility = View.VISIBLE
                }

                vg.findViewById<UWTextView>(R.id.creditAmount).apply {
                    visibility = View.VISIBLE
                    // Credit is subtracted, so it is shown as "- " followed by the formatted
                    // amount.
                    text = "- ${MiscHelper.formatPrice(credit)}"
                }

                vg.findViewById<InfoView>(R.id.creditInfo).apply {
                    // Unusable credit is dimmed to 30% opacity in the primary label color and
                    // explained in the info box.
                    if (!cart.creditSummary().available()) {
                        val creditLabelInactiveColor = ContextCompat.getColor(vg.context, R.color.uw_label_primary)

                        vg.findViewById<UWTextView>(R.id.creditLabel).apply {
                            alpha = 0.3f
                            setTextColor(creditLabelInactiveColor)
                        }

                        vg.findViewById<UWTextView>(R.id.creditAmount).apply {
                            alpha = 0.3f
                            setTextColor(creditLabelInactiveColor)
                        }

                        visibility = View.VISIBLE

                        if (subscription.state.isPhoneVerified) {
                            // This requires unavailableReasons to be non-null and non-empty, or
                            // the call throws. The listener is cleared so a box reused from the
                            // unverified case no longer navigates.
                            text = cart.creditSummary().unavailableReasons()!!.first()
                            style = InfoView.Style.NEUTRAL
                            setOnClickListener(null)
                        } else {
                            // Unverified users get a phone-verification prompt instead of the
                            // reason. Tapping it navigates to the verify-phone path only when the
                            // view's context is an Activity.
                            style = InfoView.Style.INFO
                            iconResource = R.drawable.ic_verify_phone
                            key = "credit_disabled_reason_phone"

                            setOnClickListener {
                                (it.context as? Activity)?.let { act ->
                                    Navigation.navigate(VerifyPhoneHandler.getUrl(), act)
                                }
                            }
                        }
                    } else {
                        // Resetting to full opacity undoes dimming left from an earlier state
                        // where the credit was unavailable.
                        val creditLabelActiveColor = ContextCompat.getColor(vg.context, R.color.uw_green)

                        vg.findViewById<UWTextView>(R.id.creditLabel).apply {
                            alpha = 1f
                            setTextColor(creditLabelActiveColor)
                        }

                        vg.findViewById<UWTextView>(R.id.creditAmount).apply {
                            alpha = 1f
                            setTextColor(creditLabelActiveColor)
                        }

                        visibility = View.GONE
                    }
                }
            } else {
                // Only the info box is hidden here; the divider, label and amount keep whatever
                // visibility the layout or an earlier call gave them.
                vg.findViewById<InfoView>(R.id.creditInfo).visibility = View.GONE
            }
        }
    }
}
