/*
 * Shows a parcel type as a RecyclerView with a header row followed by one ParcelItem for each of
 * its parcels. parcelType is set by a newInstance factory before the view is built; if it is null,
 * the list stays empty and the title is blank. One factory wraps a single type. The other merges
 * several types into one and retitles every parcel by its position as a stamp count.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.addproduct.ParcelTypeHeaderItem
import com.fenneto.app.items.ParcelItem
import com.fenneto.app.view.UWToolbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import icepick.Icepick

class ParcelTypeInfoFragment : BaseHomeFragment() {

    var parcelType: ParcelType? = null

    public override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // Requires the fragment to be attached, since context!! throws otherwise.
        val rv = RecyclerView(context!!)

        rv.layoutManager = LinearLayoutManager(context)
        val adapter = GroupAdapter<GroupieViewHolder>()
        rv.adapter = adapter

        val parcelType = parcelType ?: return rv
        adapter.add(ParcelTypeHeaderItem(parcelType))

        val items = parcelType.parcels.map {
            ParcelItem(it)
        }

        adapter.addAll(items)

        return rv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Icepick restores the fields it tracks here and saves them in onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun getTitle(): String = parcelType?.let { UWText.get(it.type.titleKey) } ?: ""

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE


    override fun getRawTitle(): String = "Parcel type info"

    protected override fun showsUpInGA(): Boolean = true

    companion object {
        fun newInstance(parcelType: ParcelType): ParcelTypeInfoFragment {
            val listFragment = ParcelTypeInfoFragment()
            listFragment.parcelType = parcelType
            return listFragment
        }

        fun newInstance(parcelTypes: List<ParcelType>): ParcelTypeInfoFragment {
            val listFragment = ParcelTypeInfoFragment()

            // Throws NoSuchElementException on an empty list. The type and the properties
            // description come from the first entry only.
            val type = parcelTypes.first().type
            val parcels = parcelTypes.flatMap {
                it.parcels
            }

            // Titles follow merged position, not source type. For example, index 0 becomes
            // "shipping_one_stamp", and index 3 becomes "shipping_n_stamps" with "4".
            val map = parcels.mapIndexed { index, parcel ->
                val text = when (index) {
                    0 -> UWText.get("shipping_one_stamp")
                    1 -> UWText.get("shipping_two_stamps")
                    2 -> UWText.get("shipping_three_stamps")
                    else -> UWText.get("shipping_n_stamps", (index + 1).toString())
                }
                // Only the title changes; the icon is copied as it was.
                parcel.copy(title = text, icon = parcel.icon)
            }

            listFragment.parcelType = ParcelType("", type, map, parcelTypes.first().propertiesDescription)


            return listFragment
        }

    }
}
