/*
 * Shares a URL by clipboard, the Facebook share dialog, a send intent aimed at one app, or the
 * system chooser. After each share is started, it logs the subclass's getEvent() with a "platform"
 * parameter. A share aimed at one app falls back to the chooser when that app cannot take the
 * intent.
 */
package com.fenneto.app.fragment

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event

/**
 * Base for the screens that share a link through the six platform buttons
 */
abstract class ShareFragment : BaseHomeFragment() {

    abstract fun getEvent(): Event

    private fun track(platform: String) {
        val params = android.os.Bundle()
        params.putString("platform", platform)
        UWEventHelper.trackEvent(getEvent(), params)
    }

    fun copyLink(url: Uri) {
        // Without an activity or a clipboard, the copy, the toast and the tracking are all
        // skipped.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("uwUrl", url.toString()))
        Toast.makeText(context, UWText.get("reactivation_link_copied"), Toast.LENGTH_SHORT).show()
        track("copy")
    }

    fun shareOnFacebook(url: Uri) {
        // With no activity, the method returns before anything is tracked.
        ShareDialog.show(activity ?: return, ShareLinkContent.Builder().setContentUrl(url).build())
        track("facebook")
    }

    fun shareOnTwitter(url: Uri) {
        shareWith("com.twitter.android", url, "twitter")
    }

    fun shareOnWhatsApp(url: Uri) {
        shareWith("com.whatsapp", url, "whatsapp")
    }

    fun shareOnMessenger(url: Uri) {
        shareWith("com.facebook.orca", url, "messenger")
    }

    fun shareOnOther(url: Uri) {
        startActivity(Intent.createChooser(sendIntent(url), UWText.get("gen_share")))
        track("other")
    }

    private fun sendIntent(url: Uri) = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url.toString()).setType("text/plain")

    /**
     * Tracking comes after startActivity. When no app handles the package
     * (ActivityNotFoundException), the share is logged only as "other" by the chooser fallback,
     * never under its own platform.
     */
    private fun shareWith(packageName: String, url: Uri, platform: String) {
        try {
            startActivity(sendIntent(url).setPackage(packageName))
            track(platform)
        } catch (e: ActivityNotFoundException) {
            shareOnOther(url)
        }
    }
}
