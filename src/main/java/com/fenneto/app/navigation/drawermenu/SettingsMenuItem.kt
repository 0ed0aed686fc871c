/*
 * Specialises the settings entry so its alert image appears when the latest value of
 * KYCStatusProvider's subject is one of three statuses that call for user action.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View

import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.type.KYCStatus

class SettingsMenuItem : MenuItem(ItemType.SETTINGS) {

    override fun bindView(vh: MenuItem.ViewHolder, payloads: List<Any>?) {
        super.bindView(vh, payloads!!)

        val kycStatus = KYCStatusProvider.subject.value

        val alertStatuses = listOf(
            KYCStatus.PHOTO_ID_REQUIRED,
            KYCStatus.ADDRESS_VERIFICATION_REQUIRED,
            KYCStatus.ACCOUNT_LINK_REQUIRED,
        )

        // This runs after super.bindView has hidden the alert, so it decides the final visibility.
        // A null or unlisted status leaves the alert gone.
        vh.alertView.visibility = if (alertStatuses.contains(kycStatus)) View.VISIBLE else View.GONE
    }
}
