/*
 * Reuses BoardsFragment's board screen with the favorites layout, a localized favorites title and
 * GA reporting turned on.
 */
package com.fenneto.app.fragment

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.closet.BoardsFragment

class FavoritesFragment : BoardsFragment() {

    override fun getTitle(): String = UWText.get("gen_favorites")

    override fun showsUpInGA() = true

    override fun getLayout(): Int = R.layout.fragment_favorites

    override fun getRawTitle(): String = "Favorites"
}
