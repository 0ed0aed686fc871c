/*
 * Sets up the product screen's primary and secondary action buttons from the subscribed State and
 * attaches their click listeners. It also drives the bid flow: the bid dialog and the bid request.
 * stateChanged picks exactly one branch from the product state, whether the viewer is the seller,
 * and the viewer's migration state. Most listeners are separate classes built with the current
 * state, and some also get this component. openBidDialog runs its gate checks before
 * newShowBidDialog shows the dialog. newPlaceBid posts a bid and, on success, writes the amount
 * back into the state as highestBid.
 */
package com.fenneto.app.activities.product

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.afollestad.materialdialogs.customview.getCustomView
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.migration.MigrationManager.MigrationState
import com.fenneto.app.util.UWDialogBuilder
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView

/**
 * Inflates item_product_fragment_buttons into parent. Every method reads subscription.state when
 * it is called, so each one sees the newest state.
 */
class ButtonsComponent(
  val subscription: Subscription<State>,
  parent: ViewGroup
) : Component(R.layout.item_product_fragment_buttons, parent) {

  /**
   * Branches are tested in order and the first match wins. Sold, blocked, deleted and holiday come
   * before the seller check, so a seller of a sold product sees the sold label, not edit and
   * delete.
   */
  override fun stateChanged() {
    val state = subscription.state

    // While the product is loading, the buttons keep whatever setup they had before.
    if (state.step == Step.PRODUCT_LOADING) {
      return
    }

    // Only an explicit false hides the bid button; null leaves its visibility unchanged. The
    // seller branch below makes it visible again in any case.
    if (state.biddingEnabled == false) {
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
    }

    // In the four unavailable states the primary button only shows a label and is deactivated. No
    // new click listener is set here.
    if (state.productState == ProductState.SOLD) {
      vg.findViewById<UWButton>(R.id.primaryButton).setKey("product_sold")
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
    } else if (state.productState == ProductState.BLOCKED) {
      vg.findViewById<UWButton>(R.id.primaryButton).setKey("product_blocked")
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
    } else if (state.productState == ProductState.DELETED) {
      vg.findViewById<UWButton>(R.id.primaryButton).setKey("gen_deleted")
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
    } else if (state.productState == ProductState.USER_ON_HOLIDAY) {
      vg.findViewById<UWButton>(R.id.primaryButton).setKey("product_user_holiday")
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
    } else if (state.viewerIsSeller!!) {
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE

      if (state.productState == ProductState.EXPIRED) {
        vg.findViewById<UWButton>(R.id.primaryButton).setKey("reactivation_reactivate")
        vg.findViewById<UWButton>(R.id.primaryButton)
            .setOnClickListener(ButtonsComponentOpenReactivateProduct(state))
      } else {
        vg.findViewById<UWButton>(R.id.primaryButton).setKey("gen_edit")
        vg.findViewById<UWButton>(R.id.primaryButton)
            .setOnClickListener(ButtonsComponentOpenEditProduct(state))
      }
      // The secondary button becomes delete and is shown even when biddingEnabled is false.
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.secondaryButton).setKey("gen_delete")
      vg.findViewById<UWButton>(R.id.secondaryButton)
          .setOnClickListener(ButtonsComponentConfirmDeleteProduct(state))
    } else if (state.productState == ProductState.EXPIRED) {
      vg.findViewById<UWButton>(R.id.primaryButton).visibility = View.VISIBLE
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
      vg.findViewById<UWButton>(R.id.primaryButton).setKey("reactivation_send_request")
      vg.findViewById<UWButton>(R.id.primaryButton)
          .setOnClickListener(ButtonsComponentSendReactivationRequest(this, state))
    } else if (state.productState == ProductState.USER_MIGRATED && state.migratedPlatformUrl == null) {
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
      when (MigrationManager.getInstance().viewerState) {
        MigrationState.NOT_CONSENTED -> {
          vg.findViewById<UWButton>(R.id.primaryButton).setKey("sh_user_mgr_button")
          vg.findViewById<UWButton>(R.id.primaryButton)
              .setOnClickListener(ButtonsComponentOpenMigrationNoPlatformUrl)
        }
        MigrationState.CONSENTED, MigrationState.MIGRATED -> {
          vg.findViewById<UWButton>(R.id.primaryButton)
              .setKey("sh_user_product_mgr_inactive_button")
          vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
        }
        else -> {
        }
      }
    } else if (state.productState == ProductState.USER_MIGRATED && state.migratedPlatformUrl != null) {
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
      when (MigrationManager.getInstance().viewerState) {
        MigrationState.NOT_CONSENTED -> {
          vg.findViewById<UWButton>(R.id.primaryButton).setKey("sh_user_mgr_button")
          vg.findViewById<UWButton>(R.id.primaryButton)
              .setOnClickListener(ButtonsComponentOpenMigrationWithPlatformUrl)
        }
        MigrationState.CONSENTED, MigrationState.MIGRATED -> {
          vg.findViewById<UWButton>(R.id.primaryButton).setKey("sh_user_product_mgr_button")
          vg.findViewById<UWButton>(R.id.primaryButton)
              .setOnClickListener(ButtonsComponentOpenMigratedPlatformUrl(state))
        }
        else -> {
        }
      }
    } else if (MigrationManager.getInstance().viewerState != MigrationState.NOT_CONSENTED) {
      vg.findViewById<UWButton>(R.id.secondaryButton).visibility = View.GONE
      vg.findViewById<UWButton>(R.id.primaryButton)
          .setKey("sh_user_product_buying_inactive_button")
      vg.findViewById<UWButton>(R.id.primaryButton).isActivated = false
    } else {
      // A product already in the cart sends the viewer to checkout instead of adding it again.
      if (state.inCart) {
        vg.findViewById<UWButton>(R.id.primaryButton).setKey("checkout_checkout")
        vg.findViewById<UWButton>(R.id.primaryButton)
            .setOnClickListener(ButtonsComponentOpenCheckout)
      } else {
        // When bidding is off, the label includes the formatted price, and price must then be
        // non-null. Otherwise the label keeps whatever was set before.
        if (state.biddingEnabled == false) {
          vg.findViewById<UWButton>(R.id.primaryButton).setKey(
            "cart_add_to_cart_2",
            MiscHelper.formatPrice(state.price!!)
          )
        }
        vg.findViewById<UWButton>(R.id.primaryButton)
            .setOnClickListener(ButtonsComponentAddToCart(this, state))
      }

      // The bid listener is attached even when the secondary button was hidden above.
      vg.findViewById<UWButton>(R.id.secondaryButton)
          .setOnClickListener(View.OnClickListener { v: View ->
            openBidDialog(v)
          })
    }
  }

  /**
   * The checks run in this order: migration block, then own product, then account activation, and
   * only then the dialog opens.
   */
  fun openBidDialog(v: View) {
    val context: Context = v.context
    if (MigrationManager.getInstance().isBlockedByMigration(context)) {
      return
    }
    val state = subscription.state
    if (state.viewerIsSeller!!) {
      Toast.makeText(v.context, UWText.get("product_own_product_bid_err"), Toast.LENGTH_SHORT)
          .show()
    } else if (!UserProvider.getInstance().currentUser.activated) {
      UserProvider.getInstance().invalidateUser(ButtonsComponentOpenBidDialogIfActivated(this, v))
    } else {
      newShowBidDialog(v)
    }
  }

  /**
   * The dialog's positive button is handled by ButtonsComponentPlaceBidOrAskConditions. The custom
   * view is filled in only after show() has created it.
   */
  private fun newShowBidDialog(v: View) {
    val state = subscription.state
    val context: Context = v.context

    val dialog = UWDialogBuilder(context)
        .positiveKey("bids_place_bid")
        .negativeKey("gen_cancel")
        .customView(R.layout.dialog_bid)
        .onPositive(ButtonsComponentPlaceBidOrAskConditions(this, v))
        .show()

    val dialogView: ViewGroup = dialog.getCustomView() as ViewGroup

    // The lowest acceptable bid is the larger of minimumBid and highestBid. For example,
    // minimumBid 500 and highestBid 700 give 700, and a null highestBid gives 500.
    val minPrice: Int = maxOf(state.minimumBid!!, state.highestBid ?: 0)
    // Cheapest shipping option, the first one wins on equal prices
    val smallestParcel: Parcel? =
      state.parcels?.reduceOrNull { smallest, element -> if (element.price < smallest.price) element else smallest }

    // When parcels is null or empty, reduceOrNull returns null and the shipping estimate shows
    // "?".
    val smallestParcelPrice: Int? = smallestParcel?.price

    dialogView.findViewById<UWTextView>(R.id.estimatedShipping)
        .setText(if (smallestParcelPrice == null) "?" else MiscHelper.formatPrice(smallestParcelPrice))
    // The explanation text receives the lowest acceptable bid and the asking price, which must be
    // non-null.
    dialogView.findViewById<UWTextView>(R.id.bidExpl).setKey(
      "bid_place_bid_expl",
      MiscHelper.formatPrice(minPrice),
      MiscHelper.formatPrice(state.price!!)
    )
  }

  /**
   * A loading dialog is shown first, then the bid is sent for the current productId. This happens
   * asynchronously through enqueue.
   */
  fun newPlaceBid(context: Context, bidAmount: Int) {
    val state = subscription.state
    val loadingDialog = UWDialogBuilder(context).showLoading()

    RestService.getUWEndPoint().placeBid(state.productId, bidAmount)
        .enqueue(object : UWCallback<BaseModel>() {
          override fun success(baseModel: BaseModel?) {
            // A null body or success == false counts as a failure and shows the server's error
            // message as a long toast.
            if (baseModel != null && baseModel.success) {
              UWDialogBuilder(context)
                  .titleKey("bids_placed_success_title")
                  .primaryContentKey("bids_placed_success_primary_content")
                  .secondaryContentKey("bids_placed_success_secondary_content")
                  .positiveKey("gen_continue")
                  .iconResourceId(R.drawable.ic_success)
                  .show()

              // The accepted amount is stored as highestBid, so the next bid dialog uses it when
              // it works out the lowest acceptable bid.
              subscription.reduce { state: State -> state.copy(highestBid = bidAmount) }
            } else {
              Toast.makeText(context, baseModel.errorMessage(), Toast.LENGTH_LONG).show()
            }
          }

          // The loading dialog is dismissed here, after the base class behaviour, rather than
          // inside success.
          override fun any() {
            super.any()
            loadingDialog.dismiss()
          }
        })
  }
}
