/*
 * Holds a user's name, image URL and id as a Parcelable so it can travel in Android bundles and
 * intents. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

data class UserModel(
        val name: String,
        val imageUrl: String,
        val id: String
): Parcelable {
    /**
     * Reads the strings back in the order writeToParcel wrote them; each !! throws if a string
     * comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(parcel)
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

}
