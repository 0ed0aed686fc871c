/*
 * Describes one cart group (seller, products, parcel options, destination, pickup, active flag and
 * delivery type) and implements Parcelable by hand. Parcel is a positional stream with no field
 * names, so writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * order. Lists are written as a size followed by each element. Each nullable nested model is
 * preceded by an int flag: 1 if present, 0 if absent.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.type.DeliveryType

data class GroupModel(
    val id: String = "",
    val sellerInfo: UserModel,
    val productsList: List<ProductModel>,
    val parcel: ParcelModel?,
    val availableParcels: List<ParcelModel>,
    val shipmentDestination: ShipmentDestinationModel?,
    val buyerPickup: BuyerPickup?,
    val active: Boolean,
    val deliveryType: DeliveryType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Nested models are written inline with flags 0, so their Creators must read them back at
        // this same point in the stream.
        sellerInfo.writeToParcel(dest, 0)
        dest.writeInt(productsList.size)
        productsList.forEach {
            it.writeToParcel(dest, 0)
        }
        // Inside with, this is the nullable parcel, so the bare writeToParcel call targets
        // ParcelModel, not GroupModel.
        with(parcel) {
            if (this != null) {
                dest.writeInt(1)
                writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        dest.writeInt(availableParcels.size)
        availableParcels.forEach {
            it.writeToParcel(dest, 0)
        }

        with(shipmentDestination) {
            if (this != null) {
                dest.writeInt(1)
                writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        with(buyerPickup) {
            if (this != null) {
                dest.writeInt(1)
                writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
        dest.writeInt(if (active) 1 else 0)

        // The enum is stored by name, so renaming a DeliveryType constant makes valueOf throw
        // IllegalArgumentException when reading.
        dest.writeString(deliveryType.name)
    }

    class Creator : Parcelable.Creator<GroupModel> {
        override fun createFromParcel(parcel: Parcel): GroupModel {
            // Arguments are evaluated left to right, which matches the write order; reordering
            // constructor parameters would misalign the stream.
            return GroupModel(
                parcel.readString()!!,
                UserModel.CREATOR.createFromParcel(parcel),
                mutableListOf<ProductModel>().apply {
                    // The range end is evaluated once before looping, so the size is read first;
                    // for example, 2 means two ProductModel blocks follow.
                    for (i in 0 until parcel.readInt()) {
                        add(ProductModel.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() != 0) ParcelModel.CREATOR.createFromParcel(parcel) else null,
                mutableListOf<ParcelModel>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(ParcelModel.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() != 0) ShipmentDestinationModel.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) BuyerPickup.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                DeliveryType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GroupModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupModel> = Creator()
    }
}
