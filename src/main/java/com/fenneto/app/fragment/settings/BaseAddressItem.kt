/*
 * Draws one address row in a Groupie list and, on tap, opens a bottom sheet whose buttons call
 * abstract hooks that a subclass fills in. isDefault drives both views: a default address gets the
 * filled star with no click action and no remove button, while others get the outline star, which
 * marks them default. Subclasses supply the sheet content, the title key and what edit, remove and
 * markAsDefault do.
 */
package com.fenneto.app.fragment.settings

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.dialog_address_details.*
import kotlinx.android.synthetic.main.item_address2.view.*

abstract class BaseAddressItem(
    val addressId: String,
    var isDefault: Boolean,
    private val upperLabel: String,
    private val lowerLabel: String,
    protected val icon: Uri? = null
) : Item() {

    override fun getLayout(): Int = R.layout.item_address2

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.apply {
            when (isDefault) {
                true -> {
                    with(favoriteIcon) {
                        icon?.icon(
                            FontAwesome.Icon.faw_star1
                        )
                        // Rows are recycled, so the listener set by an earlier non-default binding
                        // must be cleared here, or tapping a default row's star would mark it
                        // again.
                        setOnClickListener(null)
                    }
                }
                else -> {
                    favoriteIcon.icon?.icon(
                        FontAwesome.Icon.faw_star
                    )

                    favoriteIcon.apply {
                        setOnClickListener { markAsDefault(it.context) }
                    }
                }
            }

            // Falls back to the default parcel icon when no remote image is set
            when (this@BaseAddressItem.icon) {
                null -> icon.setImageResource(R.drawable.ic_parcel_home)
                else -> Picasso.get()
                    .load(this@BaseAddressItem.icon)
                    .fit()
                    .centerCrop()
                    .into(icon)
            }

            // A new sheet is built on each tap and filled by populateDialog before show, so it
            // reflects isDefault as it is at tap time.
            vh.itemView.setOnClickListener {
                openBottomSheet(it.context).apply {
                    populateDialog(this)
                    show()
                }
            }

            // The this@ qualifier is needed because the row's views share the names upperLabel,
            // lowerLabel and icon with the constructor properties.
            upperLabel.text = this@BaseAddressItem.upperLabel
            lowerLabel.text = this@BaseAddressItem.lowerLabel
        }
    }

    private fun openBottomSheet(context: Context) = BottomSheetDialog(context).apply {
        setContentView(R.layout.dialog_address_details)
        with(this) {
            title.setKey(dialogTitleKey())
            // Each button dismisses the sheet before calling its hook, so the sheet is gone when
            // edit navigates away.
            primaryButton.setOnClickListener {
                dismiss()
                edit(context)
            }
            secondaryButton.setOnClickListener {
                dismiss()
                remove(context)
            }
            dismissButton.setOnClickListener { dismiss() }

            when (isDefault) {
                true -> {
                    // A default address cannot be removed from the sheet, because the remove
                    // button is hidden.
                    secondaryButton.visibility = View.GONE
                    with(dialogFavoriteIcon) {
                        icon?.icon(FontAwesome.Icon.faw_star1)
                    }
                }
                else -> {
                    with(dialogFavoriteIcon) {
                        icon?.icon(
                            FontAwesome.Icon.faw_star
                        )
                        // The sheet switches to its default look at once, but this class never
                        // sets isDefault, so the row behind it changes only when it is rebound
                        // with an updated value.
                        setOnClickListener {
                            secondaryButton.visibility = View.GONE
                            with(dialogFavoriteIcon) {
                                icon?.icon(FontAwesome.Icon.faw_star1)
                            }
                            markAsDefault(context)
                        }
                    }
                }
            }
        }
    }

    abstract fun populateDialog(dialog: BottomSheetDialog)
    abstract fun edit(context: Context)
    abstract fun remove(context: Context)
    abstract fun markAsDefault(context: Context)
    abstract fun dialogTitleKey(): String
}
