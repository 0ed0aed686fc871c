/*
 * A cart product that can be passed between Android components as a Parcel. writeToParcel writes
 * the seven fields in declaration order, and Creator.createFromParcel reads them back in exactly
 * that order. Any field that is added, removed or reordered must therefore change on both sides
 * together. The two enums travel as their constant names.
 */
package com.fenneto.app.data.models.cart

import android.os.Parcel
import android.os.Parcelable

import com.fenneto.app.data.models.cart.isAvailable as isAvailableProduct
import com.fenneto.app.type.ProductState

data class ProductModel(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val price: Int,
    val state: ProductState,
    val type: ProductType
) : Parcelable {

    /**
     * This value is neither stored nor parceled. It is computed on each read by the package's
     * isAvailable function, imported here as isAvailableProduct.
     */
    val isAvailable: Boolean
        get() = isAvailableProduct()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeInt(price)
        dest.writeString(state.name)
        dest.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            // The !! holds because writeToParcel writes only non-null strings. A constant name
            // that no longer exists in either enum makes valueOf throw.
            return ProductModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                ProductState.valueOf(parcel.readString()!!),
                ProductType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProductModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductModel> = Creator()
    }
}
