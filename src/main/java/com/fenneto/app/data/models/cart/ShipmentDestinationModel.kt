/*
 * A shipment destination that can be passed as a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order. The flag travels as an int, the logo as
 * a nested Parcelable Uri and the shipping method as its enum name.
 */
package com.fenneto.app.data.models.cart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.type.ShippingMethod

data class ShipmentDestinationModel(
    val address: String,
    val name: String,
    val id: String,
    val default: Boolean,
    val logo: Uri,
    val shippingMethod: ShippingMethod
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(name)
        dest.writeString(id)
        // Written as 1 or 0. The reader treats any non-zero int as true.
        dest.writeInt(if (default) 1 else 0)
        dest.writeParcelable(logo, flags)
        dest.writeString(shippingMethod.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShipmentDestinationModel> {
        override fun createFromParcel(parcel: Parcel): ShipmentDestinationModel {
            // The logo is read with this class's class loader and must not be null, to match the
            // non-null logo property.
            return ShipmentDestinationModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(ShipmentDestinationModel::class.java.classLoader)!!,
                ShippingMethod.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ShipmentDestinationModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentDestinationModel> = Creator()
    }
}
