/*
 * Holds a bank's id and name, marked for Gson via Expose, and passes it between Android components
 * as a Parcelable.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class BankModel(
        @Expose
        val id: String,
        @Expose
        val name: String) : Parcelable {

    /**
     * Reads id then name, matching the order writeToParcel writes them; changing only one side
     * would swap the fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankModel> {
        override fun createFromParcel(parcel: Parcel): BankModel {
            return BankModel(parcel)
        }

        override fun newArray(size: Int): Array<BankModel?> {
            return arrayOfNulls(size)
        }
    }
}
