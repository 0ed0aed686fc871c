/*
 * Shows the screen that replaces the app when migration blocks use, with an empty toolbar and the
 * raw title "Blocked" as its displayed title. The layout is inflated here, and its content is
 * filled in by the MigrationManager singleton.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenneto.app.R
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.view.UWToolbar

class MigrationBlockedFragment : BaseHomeFragment() {

    override fun getRawTitle(): String = "Blocked"

    override fun showsUpInGA(): Boolean {
        return true
    }

    override fun getTitle(): String = rawTitle

    override fun getToolbarType(): UWToolbar.UWToolBarType = UWToolbar.UWToolBarType.EMPTY

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): ViewGroup {
        val group = inflater.inflate(R.layout.dialog_sh_migration, container, false) as ViewGroup
        // The inflated group is handed over for filling before it is returned as the root view.
        MigrationManager.getInstance().populateBlockedScreen(group)
        return group
    }

}
