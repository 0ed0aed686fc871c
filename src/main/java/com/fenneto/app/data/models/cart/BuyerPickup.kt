/*
 * Carries a pickup option's distance and label and makes it Parcelable, writing the distance as a
 * double and then the label string.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

data class BuyerPickup(
    val distance: Double,
    val label: String
) : Parcelable {
    /**
     * Must read the double before the string, mirroring writeToParcel, or the values come back
     * misaligned.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(distance)
        dest.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<BuyerPickup> {
        override fun createFromParcel(parcel: Parcel): BuyerPickup {
            return BuyerPickup(parcel)
        }

        override fun newArray(size: Int): Array<BuyerPickup?> {
            return arrayOfNulls(size)
        }
    }


}
