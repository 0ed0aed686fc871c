/*
 * Parcels the five amounts as ints in declaration order, and Creator passes them back to the
 * constructor positionally, so the write order and the argument order must change together. The
 * alias getters are computed and not parcelled.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

data class PricesModel(
    val total: Int,
    val subtotal: Int,
    val shipping: Int,
    val fees: Int,
    val credit: Int
) : Parcelable {
    // The screens read these names; the cart mapping builds the model with the ones above
    val subTotal get() = subtotal
    val transactionFee get() = fees
    val shoppingCredit get() = credit

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        dest.writeInt(subtotal)
        dest.writeInt(shipping)
        dest.writeInt(fees)
        dest.writeInt(credit)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PricesModel> {
        override fun createFromParcel(parcel: Parcel): PricesModel {
            // Arguments read in write order: total, subtotal, shipping, fees, credit.
            return PricesModel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PricesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricesModel> = Creator()
    }
}
