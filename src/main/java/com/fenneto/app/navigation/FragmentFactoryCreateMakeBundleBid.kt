/*
 * Navigation factory that returns MigrationBlockedFragment while MigrationManager reports a
 * migration block, and otherwise a MakeBundleBidFragment for the bundle's userId.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenneto.app.fragment.MakeBundleBidFragment
import com.fenneto.app.fragment.MigrationBlockedFragment
import com.fenneto.app.migration.MigrationManager

internal object FragmentFactoryCreateMakeBundleBid: (Bundle?) -> Fragment {
    override fun invoke(arguments: Bundle?): Fragment {
        return if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            // A null bundle or a missing userId makes !! throw here.
            MakeBundleBidFragment.newInstance(arguments?.getString("userId")!!)
        }
    }
}
