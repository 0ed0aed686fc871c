/*
 * Lists clothing sizes, each paired with a numeric size string, which Gson reads from size codes.
 * Values are parcelled by enum name, and the Parcelable creator rebuilds them with valueOf. The
 * companion helpers build name arrays that leave out UNSPECIFIED.
 */
package com.fenneto.app.data.models.legacyapi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class ClothingSize(val number: String) : Parcelable {
    @SerializedName(value = "XXXS") XXXS("30"),
    @SerializedName(value = "XXS") XXS("32"),
    @SerializedName(value = "XS") XS("34"),
    @SerializedName(value = "S") S("36"),
    @SerializedName(value = "M") M("38"),
    @SerializedName(value = "L") L("40"),
    @SerializedName(value = "XL") XL("42"),
    @SerializedName(value = "XXL") XXL("44"),
    @SerializedName(value = "XXXL") XXXL("46"),
    @SerializedName(value = "") UNSPECIFIED("0"); // Serialized as an empty size string

    /**
     * Returns the constant name, so asStringArray gives the same contents as asIdArray.
     */
    override fun toString(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClothingSize> {
            override fun createFromParcel(parcel: Parcel): ClothingSize {
                // valueOf throws IllegalArgumentException if the parcel holds a name that matches
                // no constant.
                return ClothingSize.valueOf(parcel.readString())
            }

            override fun newArray(size: Int): Array<ClothingSize?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives the nine names XXXS through XXXL in declaration order.
         */
        fun asIdArray(): Array<String> {
            return enumValues<ClothingSize>()
                    .filter { it != UNSPECIFIED }
                    .map { it.name }
                    .toTypedArray()
        }

        fun asStringArray(): Array<String> {
            return enumValues<ClothingSize>()
                    .filter { it != UNSPECIFIED }
                    .map { it.toString() }
                    .toTypedArray()
        }


    }
}
