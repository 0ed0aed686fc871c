/*
 * Shows the favorites screen in a migration-blocked state: it inflates the migrated-favorites
 * layout and passes its root to the MigrationManager singleton to fill in. Its title key and raw
 * title match FavoritesFragment's.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.view.UWToolbar

class FavoritesMigrationBlockedFragment : BaseHomeFragment() {

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val scrollView = inflater.inflate(R.layout.fragment_favorites_migrated, container, false) as ViewGroup
        val migrationManager = MigrationManager.getInstance();
        // This runs before the view is returned, so the blocked content is already filled in when
        // the fragment attaches it.
        migrationManager.populateBlockedScreen(scrollView);

        return scrollView
    }

    override fun getTitle(): String = UWText.get("gen_favorites")

    override fun showsUpInGA() = true

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.TITLE

    override fun getRawTitle(): String = "Favorites"
}
