/*
 * Holds one address and makes it Parcelable by hand so it can travel in bundles. writeToParcel and
 * Creator.createFromParcel must keep the same field order and types, because the parcel stores no
 * field names.
 */
package com.fenneto.app.fragment

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * houseNumberAddition, addressExtra and logoUrl may be null, and image defaults to Uri.EMPTY.
 */
data class AddressModel(var id: String,
                        var name: String,
                        var houseNumber: String = "",
                        var houseNumberAddition: String?,
                        var addressExtra: String?,
                        var postalCode: String,
                        var city: String,
                        var country: String,
                        var streetName: String,
                        var isDefault: Boolean,
                        var image: Uri = Uri.EMPTY,
                        var logoUrl: Uri? = null) : Parcelable {
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(houseNumber)
        parcel.writeString(houseNumberAddition)
        parcel.writeString(addressExtra)
        parcel.writeString(postalCode)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(streetName)
        // The boolean is stored as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeParcelable(image, flags)
        // A null logoUrl is written as a null parcelable and comes back as null.
        parcel.writeParcelable(logoUrl, flags)
    }

    class Creator : Parcelable.Creator<AddressModel> {
        override fun newArray(size: Int): Array<AddressModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Each !! read throws if that field came back null, and this includes image.
         */
        override fun createFromParcel(`in`: Parcel): AddressModel {
            return AddressModel(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt() != 0,
                    `in`.readParcelable<Uri>(AddressModel::class.java.classLoader)!!,
                    `in`.readParcelable<Uri>(AddressModel::class.java.classLoader)
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
