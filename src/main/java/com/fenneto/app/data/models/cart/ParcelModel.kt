/*
 * Parcelable description of one shipping option: its price, name, image Uri, shipping method,
 * category and code. writeToParcel and Creator.createFromParcel handle the fields in one fixed
 * order. Enums are sent as name strings and rebuilt with valueOf.
 */
package com.fenneto.app.data.models.cart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.type.ParcelTypeCategory
import com.fenneto.app.type.ShippingMethod

data class ParcelModel(
    val id: String,
    val price: Int,
    val name: String,
    val imageUrl: Uri,
    val shippingMethod: ShippingMethod,
    val category: ParcelTypeCategory,
    val code: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(price)
        dest.writeString(name)
        // The Uri is written as a nested Parcelable, so the reader must use readParcelable with a
        // class loader that can resolve its class.
        dest.writeParcelable(imageUrl, flags)
        dest.writeString(shippingMethod.name)
        dest.writeString(category.name)
        dest.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ParcelModel> {
        override fun createFromParcel(parcel: Parcel): ParcelModel {
            // Each !! throws NullPointerException if a null comes back, such as when the read
            // order drifts from the write order.
            return ParcelModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(ParcelModel::class.java.classLoader)!!,
                ShippingMethod.valueOf(parcel.readString()!!),
                ParcelTypeCategory.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        /**
         * The framework uses this for typed arrays; the slots start null.
         */
        override fun newArray(size: Int): Array<ParcelModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelModel> = Creator()
    }
}
