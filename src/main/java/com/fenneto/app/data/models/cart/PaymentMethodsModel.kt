/*
 * Parcelable by hand: writeToParcel writes name, label, icon, fee and the type's enum name in that
 * order. Creator reads them back in the same order and rebuilds the type with valueOf, and CREATOR
 * is a static field so Android can find it.
 */
package com.fenneto.app.data.models.cart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.type.PaymentMethodType

data class PaymentMethodsModel(
    val name: String,
    val label: String,
    val icon: Uri,
    val transactionFee: Int,
    val type: PaymentMethodType
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(label)
        dest.writeParcelable(icon, flags)
        dest.writeInt(transactionFee)
        dest.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethodsModel> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodsModel {
            return PaymentMethodsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(PaymentMethodsModel::class.java.classLoader)!!,
                parcel.readInt(),
                PaymentMethodType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodsModel> = Creator()
    }
}
