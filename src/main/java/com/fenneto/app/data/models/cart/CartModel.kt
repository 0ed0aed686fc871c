/*
 * Bundles a cart's groups, prices, payment methods and credit summary with an id that defaults to
 * "0". It flattens the whole tree into one Parcel.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

data class CartModel(
    val groupList: List<GroupModel>,
    val prices: PricesModel,
    val paymentMethodsList: List<PaymentMethodsModel>,
    val creditSummary: CreditSummary,
    val id: String = "0") : Parcelable {
    // Reads the counts and items in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { GroupModel.CREATOR.createFromParcel(parcel) },
        PricesModel.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { PaymentMethodsModel.CREATOR.createFromParcel(parcel) },
        parcel.readParcelable(CreditSummary::class.java.classLoader)!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is preceded by its size, so the constructor knows how many items to read back
        // with List(size).
        dest.writeInt(groupList.size)
        for (groupModel in groupList){
            // Nested models write straight into the same parcel with no class information, so
            // their order here must stay fixed.
            groupModel.writeToParcel(dest, 0);
        }
        prices.writeToParcel(dest, 0);
        dest.writeInt(paymentMethodsList.size)
        for (paymentMethodsModel in paymentMethodsList){
            paymentMethodsModel.writeToParcel(dest,0);
        }
            // writeParcelable also records the class name, which lets readParcelable rebuild the
            // credit summary with its class loader.
            dest.writeParcelable(creditSummary, 0)
        dest.writeString(id);

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartModel> {
        override fun createFromParcel(parcel: Parcel): CartModel {
            return CartModel(parcel)
        }

        override fun newArray(size: Int): Array<CartModel?> {
            return arrayOfNulls(size)
        }
    }

}
