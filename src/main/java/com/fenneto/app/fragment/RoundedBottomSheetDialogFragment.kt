/*
 * Shows a bottom sheet that lists the delivery options for one cart group and reports which one
 * the user picks. setDeliveryMethods builds a section with a title, an optional buyer pickup row,
 * one row per parcel and a footer button. It stores the index of the current choice in a
 * BehaviorSubject that every row also receives, and each emission redraws the list. setupDialog
 * inflates the layout and creates the views that toggleProgressBar uses. When the button is
 * clicked with a selection of zero or more, the progress bar shows and the caller's subject
 * receives the group id and the option id.
 */
package com.fenneto.app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenneto.app.R
import com.fenneto.app.data.models.cart.GroupFooterModel
import com.fenneto.app.fragment.checkout.BottomSheetTitle
import com.fenneto.app.fragment.checkout.BuyerPickupItem
import com.fenneto.app.fragment.checkout.CartDeliveryButton
import com.fenneto.app.fragment.checkout.CartDeliveryItem
import com.fenneto.app.fragment.checkout.CartItemDecoration
import com.fenneto.app.helpers.UIUtils
import com.fenneto.app.type.DeliveryType
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class RoundedBottomSheetDialogFragment: BottomSheetDialogFragment() {
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Index within the section of the selected row, or -1 for none; shared with every row item.
     */
    private val selectionSubject = BehaviorSubject.create<Int>()

    private lateinit var contentView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ContentLoadingProgressBar

    fun setDeliveryMethods(groupFooter: GroupFooterModel, deliverySubject: PublishSubject<Pair<String, String>>) {
        val section = Section(BottomSheetTitle())

        // Example: with a pickup present and the current parcel at index 2, the parcel sits at
        // position 4 (title 0, pickup 1, parcels from 2); indexOfFirst returns -1 when no parcel
        // matches.
        val currentParcelPositionInList = groupFooter.availableParcels.indexOfFirst { it.id ==  groupFooter.currentParcelId}
        // Stays -1 for any other delivery type, which makes the footer click do nothing.
        var currentSelection = -1

        // Positions within the section: 0 is the title, then the buyer pickup item if present, then the parcels
        if (groupFooter.deliveryType == DeliveryType.BUYER_PICKUP && groupFooter.buyerPickup != null) {
            currentSelection = 1
        } else if (groupFooter.deliveryType == DeliveryType.SHIPMENT && groupFooter.buyerPickup != null) {
            currentSelection = currentParcelPositionInList + 2
        } else if (groupFooter.deliveryType == DeliveryType.SHIPMENT && groupFooter.buyerPickup == null) {
            currentSelection = currentParcelPositionInList + 1
        }

        val selectedProvider = groupFooter.availableParcels.find { it.id == groupFooter.currentParcelId }

        val buyerPickup = groupFooter.buyerPickup

        // Every emission, including the initial one below, redraws all rows so each item can show
        // whether it is selected; each call adds another subscription.
        selectionSubject.subscribeBy {
            adapter.notifyDataSetChanged()
        }

        if (groupFooter.buyerPickup != null) section.add(BuyerPickupItem(groupFooter.buyerPickup!!, selectionSubject))

        for (cartParcel in groupFooter.availableParcels) {
            section.add(CartDeliveryItem(cartParcel, selectionSubject))
        }

        section.setFooter(CartDeliveryButton())
        adapter.add(section)

        // Emitted only after the rows are added, so the first redraw covers the full list.
        this.selectionSubject.onNext(currentSelection)

        adapter.setOnItemClickListener { item, _ ->
            if (item !is CartDeliveryButton || selectionSubject.value!! < 0) return@setOnItemClickListener

            toggleProgressBar(true)
            // getItem counts the title header as position 0, matching how currentSelection was
            // computed.
            val item = section.getItem(selectionSubject.value!!)
            if (item is BuyerPickupItem) {
                deliverySubject.onNext(Pair(groupFooter.id, "buyer pick-up"))
            } else if (item is CartDeliveryItem) {
                deliverySubject.onNext(Pair(groupFooter.id, item.parcel.id))
            } else toggleProgressBar(false)
        }
    }

    private fun toggleProgressBar(show: Boolean) {
        if (show) {
            // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
            recyclerView.visibility = View.INVISIBLE
            progressBar.show()
        } else {
            recyclerView.visibility = View.VISIBLE
            progressBar.hide()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Only set through newInstance.
     */
    var submitAfter: Boolean = false
        private set

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        selectionSubject.subscribe()
        contentView = View.inflate(context, R.layout.bottom_sheet_cart, null)

        dialog.setContentView(contentView)

        recyclerView = contentView.findViewById(R.id.deliveryRecyclerView)
        progressBar = contentView.findViewById(R.id.progressBar)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(CartItemDecoration(0, UIUtils.convertDpToPx(4f)))

        // Runs on every layout pass and is never removed; each time it expands the sheet and sets
        // the peek height to the content's current height.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layoutParams = (contentView.parent as View)
                val bottomSheetBehavior = BottomSheetBehavior.from(layoutParams)

                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    contentView.requestLayout()
                    bottomSheetBehavior.peekHeight = contentView.height
                }
            }
        })
    }

    /**
     * Read by onCreateDialog through the theme property.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    companion object {
        fun newInstance(submitAfter: Boolean): RoundedBottomSheetDialogFragment {
            return RoundedBottomSheetDialogFragment().apply {
                this@apply.submitAfter = submitAfter
            }
        }
    }
}
