/*
 * Turns GraphQL parcel-type fragments into a local parcel-type model along with the parcels
 * offered for it. The outer fromGraphQL first maps the category to a Type and then passes that
 * same Type to every Parcel.fromGraphQL call, so parcels shipped by the user can take its
 * translated title and drawable. Type builds a country-specific text key and resolves it through
 * UWText, and estimatedPrice reports the lowest parcel price.
 */
package com.fenneto.app.data.models.legacyapi

import android.net.Uri
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.BaseParcelType
import com.fenneto.app.helpers.UWConstants
import com.fenneto.app.type.ParcelTypeCategory
import com.fenneto.app.type.ShippingMethod

class ParcelType(val id:String,val type:ParcelType.Type, val parcels:List<Parcel>, val propertiesDescription: String) {
    /**
     * For every parcel, icon is the shipper's logo URL, and iconRes is non-null only for
     * user-shipped parcels.
     */
    data class Parcel(val id:String, val title:String, val price:Int, val deliveryMethod:ParcelType.DeliveryMethod?, val icon:Uri, val iconRes:Int? = null) {
        companion object {
            fun fromGraphQL(parcel: com.fenneto.app.fragment.ParcelType.Parcel, type:ParcelType.Type): Parcel {
                val shippingMethod = parcel.shippingMethod()
                val id = parcel.id()
                val title = when {
                    // The "USER" shipper code is checked twice here, so the title and iconRes
                    // switch together between the Type's values and the shipper's own values.
                    parcel.shipper().code() == "USER" -> {
                        // User-shipped parcels take their title from the translated parcel type
                        UWText.get(type.titleKey)
                    }
                    else -> parcel.shipper().name()
                }
                val price = parcel.price().amount()
                val icon = parcel.shipper().logo().url()
                val iconRes:Int? = when {
                    parcel.shipper().code() == "USER" -> type.icon
                    else -> null
                }
                // Any shipping method other than these two leaves deliveryMethod null.
                val deliveryMethod = when {
                    shippingMethod == ShippingMethod.HOME_DELIVERY -> DeliveryMethod.HOME_DELIVERY
                    shippingMethod == ShippingMethod.PICKUP_POINT -> DeliveryMethod.PICK_UP_POINT
                    else -> null
                }

                return Parcel(id,title, price, deliveryMethod, icon, iconRes)
            }
        }
    }
    data class Type(val titleKey:String, private val descriptionPattern:String, val icon:Int, val enumType:ParcelType.TypeEnum, val nStamps: Int? = null) {

        fun getDescription(country: String): String {
            // A country not in SUPPORTED_COUNTRIES falls back to "NL". For example, the regular
            // pattern with "NL" becomes the key "parcel_type_description_regular_nl_short", and
            // that key is then looked up in UWText.
            val countryCode = UWConstants.SUPPORTED_COUNTRIES.find { c -> country == c } ?: "NL"
            val description = String.format(descriptionPattern, countryCode.toLowerCase())
            return UWText.get(description)
        }

        companion object {
            /**
             * Only these five categories are mapped, and any other category throws
             * NullPointerException.
             */
            fun fromGraphQL(parcelTypeCategory: ParcelTypeCategory): Type {
                return when(parcelTypeCategory) {
                    ParcelTypeCategory.REGULAR -> regular
                    ParcelTypeCategory.SMALL -> small
                    ParcelTypeCategory.STAMP_1 -> stamps(1)
                    ParcelTypeCategory.STAMP_2 -> stamps(2)
                    ParcelTypeCategory.STAMP_3 -> stamps(3)
                    else -> throw java.lang.NullPointerException()
                }
            }

            /**
             * Each call builds a new Type whose nStamps holds the count, while all stamp types
             * share the same title, pattern and icon.
             */
            fun stamps(nStamps:Int):Type {
                return Type(
                        titleKey = "parcel_small_envelop",
                        descriptionPattern = "parcel_type_description_stamp_%s_short",
                        icon = R.drawable.ic_envelope,
                        enumType = ParcelType.TypeEnum.STAMP,
                        nStamps = nStamps
                )
            }
            /**
             * small and regular are single shared instances, unlike the stamp types, which are
             * built on each call.
             */
            val small = Type(
                    titleKey = "parcel_medium_title",
                    descriptionPattern = "parcel_type_description_small_%s_short",
                    icon = R.drawable.ic_small_parcel,
                    enumType = ParcelType.TypeEnum.SMALL
            )
            val regular = Type(
                    titleKey = "parcel_large_title",
                    descriptionPattern = "parcel_type_description_regular_%s_short",
                    icon = R.drawable.ic_large_parcel,
                    enumType = ParcelType.TypeEnum.REGULAR
            )


        }
    }

    enum class TypeEnum {
        SMALL,REGULAR, STAMP
    }


    /**
     * Folds over the parcels, starting from the first one, and keeps the cheapest. For example,
     * prices 500, 350 and 420 give 350. An empty list gives null, which becomes 0.
     */
    val estimatedPrice get(): Int {
        return this.parcels.fold(this.parcels.firstOrNull(), {
            min,p ->
            when {
                min == null -> p
                (p.price < min.price) -> p
                else -> min
            }
        })?.price ?: 0
    }

    enum class DeliveryMethod(val key:String) {
        HOME_DELIVERY("shipping_home_delivery"),
        PICK_UP_POINT("parcel_pick_up_point")
    }
    companion object {
        /**
         * Built from the base fragment alone, so parcels is empty and estimatedPrice is 0.
         */
        fun fromGraphQL(parcelType: BaseParcelType): ParcelType {
            val type = Type.fromGraphQL(parcelType.category())
            return ParcelType(
                    id=parcelType.id(),
                    type=type,
                    parcels=listOf(),
                    propertiesDescription=parcelType.propertiesDescription())
        }
        /**
         * Computes the Type once and shares it across all parcels, so each user-shipped parcel
         * shows this type's title and icon.
         */
        fun fromGraphQL(parcelType: com.fenneto.app.fragment.ParcelType): ParcelType {
            val type = Type.fromGraphQL(parcelType.fragments().baseParcelType().category())
            return ParcelType(
                    id=parcelType.fragments().baseParcelType().id(),
                    type=type,
                    parcels=parcelType.parcels().map{it->Parcel.fromGraphQL(it, type)},
                    propertiesDescription=parcelType.fragments().baseParcelType().propertiesDescription())
        }
    }
}
