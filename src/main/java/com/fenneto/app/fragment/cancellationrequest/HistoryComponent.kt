/*
 * Renders one cancellation-request history event as a list row. The init block loads the actor's
 * avatar, shows the event time as the subtitle, and picks a title text key from the event's state
 * and whether the viewer started it. Only submitted, disputed and admin-rejected rows get a click
 * listener that pushes a HistoryEntryFragment carrying the event. All other states hide the angle
 * image instead. Submitted rows also pass the request reason, read from the list fragment's shared
 * subscription at click time.
 */
package com.fenneto.app.fragment.cancellationrequest

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.squareup.picasso.Picasso
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.CircleTransform
import com.fenneto.app.view.uwtext.UWTextView
import org.joda.time.format.DateTimeFormat

class HistoryComponent(private val subscription: Subscription<CancellationRequestListFragment.State>, event: CancellationRequestEvent, parent: ViewGroup) : Component(R.layout.item_cancellation_request_history_entry, parent) {
    init {
        // Picasso's fit() waits until the ImageView has been measured, then resizes and
        // center-crops the image to that size before CircleTransform is applied.
        Picasso.get().load(event.userProfileImage).fit().centerCrop().transform(CircleTransform()).into(vg.findViewById<ImageView>(R.id.profileImage))

        val subtitle = vg.findViewById<UWTextView>(R.id.subtitle)

        // mediumDateTime uses the medium date and time style of the default locale, so the
        // subtitle's wording follows the device locale.
        val dateTimeFormatter = DateTimeFormat.mediumDateTime()
        subtitle.text = event.initiatedOn.toString(dateTimeFormatter)

        when (event.state) {
            CancellationRequestState.BUYER_SUBMITTED, CancellationRequestState.SELLER_SUBMITTED -> {
                // When the viewer started the event, a key with no argument is used; otherwise the
                // actor's userName is passed as the key's argument.
                if (event.viewerInitiatedEvent) {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_submitted_by_viewer")
                } else {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_submitted", event.userName)
                }
                vg.setOnClickListener {
                    // The tap is ignored unless the row's context is a HomeActivity, because
                    // navigation pushes onto that activity's stack.
                    if (it.context is HomeActivity) {
                        val fragment = HistoryEntryFragment()
                        // The reason is read from subscription.state when the row is tapped, not
                        // when it is built. These bundle keys must match the ones
                        // HistoryEntryFragment.initializeState reads.
                        fragment.arguments = bundleOf("cancellationrequesthistoryentry" to event, "cancellationrequestreason" to subscription.state.request.reason)
                        NavigationHelper.pushStackGoTo(it.context as HomeActivity, fragment)
                    }
                }
            }

            // These rows open the detail screen without a reason, so HistoryEntryFragment's reason
            // is null for them.
            CancellationRequestState.BUYER_DISPUTED, CancellationRequestState.SELLER_DISPUTED, CancellationRequestState.ADMIN_REJECTED -> {
                if (event.viewerInitiatedEvent) {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_rejected_by_viewer")
                } else {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_rejected", event.userName)
                }
                vg.setOnClickListener {
                    if (it.context is HomeActivity) {
                        val fragment = HistoryEntryFragment()
                        fragment.arguments = bundleOf("cancellationrequesthistoryentry" to event)
                        NavigationHelper.pushStackGoTo(it.context as HomeActivity, fragment)
                    }
                }
            }

            CancellationRequestState.SELLER_APPROVED, CancellationRequestState.BUYER_APPROVED, CancellationRequestState.ADMIN_APPROVED -> {
                if (event.viewerInitiatedEvent) {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_approved_by_viewer")
                } else {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_approved", event.userName)
                }
                // Approved rows have no click listener, so the angle image is hidden.
                vg.findViewById<ImageView>(R.id.angle).visibility = View.GONE
            }

            CancellationRequestState.BUYER_WITHDRAWN, CancellationRequestState.SELLER_WITHDRAWN -> {
                if (event.viewerInitiatedEvent) {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_withdrawn_by_viewer")
                } else {
                    vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_withdrawn", event.userName)
                }
                vg.findViewById<ImageView>(R.id.angle).visibility = View.GONE
            }

            CancellationRequestState.AUTO_APPROVED -> {
                vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_auto_approved")
                vg.findViewById<ImageView>(R.id.angle).visibility = View.GONE
            }

            CancellationRequestState.AUTO_REJECTED -> {
                vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_auto_rejected")
                vg.findViewById<ImageView>(R.id.angle).visibility = View.GONE
            }

            // This state also hides the subtitle, so the date set above is not shown.
            CancellationRequestState.ADMIN_PENDING -> {
                vg.findViewById<UWTextView>(R.id.title).setKey("order_cancellation_request_admin_pending")
                vg.findViewById<ImageView>(R.id.angle).visibility = View.GONE
                vg.findViewById<UWTextView>(R.id.subtitle).visibility = View.GONE
            }
        }
    }

    /**
     * Left empty: the row is built once from the event and does not redraw on later state updates.
     */
    override fun stateChanged() {
    }
}
