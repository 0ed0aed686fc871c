/*
 * Final step of the migration flow: a thank-you text with a button that opens Sh through
 * MigrationManager and then finishes the hosting activity.
 */
package com.fenneto.app.migration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenneto.app.data.services.UWText

class MigrationThankYouFragment : MigrationFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        migrationNotice(inflater.context, UWText.get("sh_mf_thank_you_expl"), "sh_homepage_button") {
            MigrationManager.instance.openSh(requireActivity())
            requireActivity().finish()
        }
}
