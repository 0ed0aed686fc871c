/*
 * Shows the rating dialog and reports the choice to RatingManager. Rate marks the user as rated
 * and opens the store page; later resets the rating.
 */
package com.fenneto.app.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.afollestad.materialdialogs.MaterialDialog
import com.fenneto.app.data.services.UWText

// Asks the user to rate the app in the Play Store (see RatingManager for when)
class RatingDialogProvider {
    companion object {
        fun showRatingDialog(context: Context?) {
            // With no context nothing is shown.
            if (context == null) return
            MaterialDialog(context).show {
                title(text = UWText.get("rating_dialog_title"))
                message(text = UWText.get("rating_dialog_text"))
                positiveButton(text = UWText.get("rating_dialog_rate")) {
                    // The user is marked as rated before the store opens.
                    RatingManager.getInstance().setUserAsRated()
                    openStorePage(context)
                }
                negativeButton(text = UWText.get("rating_dialog_later")) {
                    RatingManager.getInstance().resetRating()
                }
            }
        }

        private fun openStorePage(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
            }
        }
    }
}
