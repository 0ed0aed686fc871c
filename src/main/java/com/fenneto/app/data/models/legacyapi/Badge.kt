/*
 * Lists product badge kinds that Gson maps from lowercase JSON strings through SerializedName.
 * Each kind carries a drawable, a display color and two text keys.
 */
package com.fenneto.app.data.models.legacyapi

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.fenneto.app.R

/**
 * In every constant, labelKey is shortLabelKey plus an _expl suffix; both are plain key strings,
 * while iconRes is a drawable resource id.
 */
enum class Badge(
        val iconRes: Int,
        val color: Int,
        val labelKey: String,
        val shortLabelKey: String
) {
    /**
     * Color.rgb packs each color into an ARGB int with full alpha.
     */
    @SerializedName(value = "hot") HOT(R.drawable.ic_hot, Color.rgb(253, 42, 65), "product_badge_hot_expl", "product_badge_hot"),
    @SerializedName(value = "trending") TRENDING(R.drawable.ic_trending, Color.rgb(71, 101, 218), "product_badge_trending_expl", "product_badge_trending"),
    @SerializedName(value = "just_in") JUST_IN(R.drawable.ic_just_in, Color.rgb(255, 0, 0), "product_badge_just_in_expl", "product_badge_just_in"),
    @SerializedName(value = "top_seller") TOP_SELLER(R.drawable.ic_top_seller, Color.rgb(255, 183, 0), "product_badge_top_seller_expl", "product_badge_top_seller"),
    @SerializedName(value = "bargain") BARGAIN(R.drawable.ic_bargain, Color.rgb(7, 188, 112), "product_badge_bargain_expl", "product_badge_bargain"),
    @SerializedName(value = "reduced") REDUCED(R.drawable.ic_reduced, Color.rgb(255, 77, 121), "product_badge_reduced_expl", "product_badge_reduced")
}
