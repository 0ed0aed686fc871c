/*
 * Binds the cart's price footer: subtotal, shipping and transaction fee amounts, plus a help icon
 * on the fee label that opens an explanatory dialog. The credit label, amount and divider are made
 * visible only when shoppingCredit is positive. They are dimmed and grey when the cart's credit
 * summary is not available, and green and fully opaque otherwise. While credit is unavailable, an
 * info view shows the summary's first reason if the phone is verified. If it is not verified, the
 * info view asks the user to verify and opens the verification screen on tap.
 */
package com.fenneto.app.fragment.checkout

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.CartModel
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.VerifyPhoneNumberFragment
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

const val CREDIT_THRESHOLD = 2000

/**
 * isPhoneVerified only matters when credit is present but unavailable: it chooses between the
 * reason text and the verify-phone prompt.
 */
class CartDeliveryFooter(val cart: CartModel, private val isPhoneVerified: Boolean) : Item() {
	override fun getLayout() = R.layout.item_footer_cart_footer
	override fun bind(vh: GroupieViewHolder, position: Int) {
		cart.prices.let { prices ->
			//set prices
			vh.containerView.findViewById<UWTextView>(R.id.subtotalAmount).setText(MiscHelper.formatPrice(prices.subTotal))
			vh.containerView.findViewById<UWTextView>(R.id.shippingCostsAmount).setText(MiscHelper.formatPrice(prices.shipping))
			vh.containerView.findViewById<UWTextView>(R.id.transactionFeeAmount).setText(MiscHelper.formatPrice(prices.transactionFee))
			
			val drawable = ContextCompat.getDrawable(vh.itemView.context, R.drawable.ic_help)
			// 8dp is scaled by screen density and truncated to whole pixels; at density 2.0 this
			// gives 16 px.
			val drawablePadding = UIUtils.convertDpToPixel(8F, vh.containerView.context).toInt()
			vh.containerView.findViewById<UWTextView>(R.id.transactionFeeLabel).compoundDrawablePadding = drawablePadding
			// The help icon is placed at the end side of the label at its own intrinsic size, and
			// the label's click opens the fee explanation.
			vh.containerView.findViewById<UWTextView>(R.id.transactionFeeLabel).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
			
			Log.d(" ", prices.toString())
			
			vh.containerView.findViewById<UWTextView>(R.id.transactionFeeLabel).setOnClickListener {
				MaterialDialog(it.context)
					.title(text = UWText.get("cart_transaction_fee"))
					.message(text = UWText.get("checkout_transaction_fee_expl"))
					.negativeButton(text = UWText.get("gen_close"))
					.show()
			}
			
			// When there is no credit, this method only hides the info view.
			if(prices.shoppingCredit > 0) {
				vh.containerView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
				vh.containerView.findViewById<UWTextView>(R.id.creditLabel).visibility = View.VISIBLE
				vh.containerView.findViewById<UWTextView>(R.id.creditAmount).visibility = View.VISIBLE
				// The credit is shown as a deduction: the formatted price with "- " in front.
				vh.containerView.findViewById<UWTextView>(R.id.creditAmount).setText("- ${MiscHelper.formatPrice(prices.shoppingCredit)}")
				
				// Each branch sets alpha, color and info visibility explicitly, so a recycled view
				// does not keep styling from the other state.
				if(!cart.creditSummary.isAvailable) {
					val color = ContextCompat.getColor(vh.itemView.context, R.color.uw_label_primary)
					
					vh.containerView.findViewById<UWTextView>(R.id.creditLabel).alpha = 0.3F
					vh.containerView.findViewById<UWTextView>(R.id.creditAmount).alpha = 0.3F
					vh.containerView.findViewById<UWTextView>(R.id.creditLabel).setTextColor(color)
					vh.containerView.findViewById<UWTextView>(R.id.creditAmount).setTextColor(color)
					
					vh.containerView.findViewById<InfoView>(R.id.creditInfo).visibility = View.VISIBLE
					
					if(isPhoneVerified) {
						// This needs reasons to be non-empty, because first() throws
						// NoSuchElementException on an empty list.
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).setText(cart.creditSummary.reasons.first())
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).style = InfoView.Style.NEUTRAL
						// Clearing the listener drops a verify-phone tap handler that a recycled
						// view may still carry.
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).setOnClickListener(null)
					} else {
						//prompt user to validate phone number
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).style = InfoView.Style.INFO
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).setIconResource(R.drawable.ic_verify_phone)
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).setKey("credit_disabled_reason_phone")
						// The as? cast gives null for any context that is not a BaseActivity, so
						// the tap then does nothing.
						vh.containerView.findViewById<InfoView>(R.id.creditInfo).setOnClickListener {
							(it.context as? BaseActivity)?.let { activity ->
								NavigationHelper.pushStackGoTo(activity, VerifyPhoneNumberFragment.newInstance(null))
							}
						}
					}
					
					
				} else {
					val color = ContextCompat.getColor(vh.itemView.context, R.color.uw_green)
					
					vh.containerView.findViewById<UWTextView>(R.id.creditLabel).alpha = 1F
					vh.containerView.findViewById<UWTextView>(R.id.creditAmount).alpha = 1F
					vh.containerView.findViewById<UWTextView>(R.id.creditLabel).setTextColor(color)
					vh.containerView.findViewById<UWTextView>(R.id.creditAmount).setTextColor(color)
					
					vh.containerView.findViewById<InfoView>(R.id.creditInfo).visibility = View.GONE
					
				}
			} else {
				// With no credit, the info view is hidden so a recycled row does not show a stale
				// credit message.
				vh.containerView.findViewById<InfoView>(R.id.creditInfo).visibility = View.GONE
			}
		}
	}
}
