/*
 * icon defaults to null, so CREDIT, INVITE, MIGRATE and PROFILE carry none. Several entries share
 * a drawable: ADD_PRODUCT and ADD_TO_OUTLET, CLOSET and PRODUCTS, and ADMIN and SETTINGS.
 */
package com.fenneto.app.navigation.drawermenu

import androidx.annotation.DrawableRes
import com.fenneto.app.R

/**
 * The entries of the drawer menu: translation key of the label and the icon of the plain menu items
 */
enum class ItemType(val key: String, @DrawableRes val icon: Int? = null) {
    ADD_PRODUCT("menu_add_product", R.drawable.ic_add_product),
    ADD_TO_OUTLET("menu_add_to_outlet", R.drawable.ic_add_product),
    ADMIN("menu_admin", R.drawable.ic_menu),
    BIDS("menu_bids", R.drawable.ic_bargain),
    BLOG("menu_blog", R.drawable.ic_trending),
    CLOSET("menu_closet", R.drawable.ic_home),
    CREDIT("menu_credit"),
    FAVOURITES("menu_favourites", R.drawable.ic_favorites),
    HELP("menu_help", R.drawable.ic_help),
    INVITE("menu_invite"),
    LOGOUT("menu_logout", R.drawable.ic_back),
    MIGRATE("menu_migrate"),
    ORDERS("menu_orders", R.drawable.ic_small_parcel),
    PRODUCTS("menu_products", R.drawable.ic_home),
    PROFILE("menu_profile"),
    /**
     * SEARCH's label key is menu_saved_searches.
     */
    SEARCH("menu_saved_searches", R.drawable.ic_filter),
    SETTINGS("menu_settings", R.drawable.ic_menu)
}
