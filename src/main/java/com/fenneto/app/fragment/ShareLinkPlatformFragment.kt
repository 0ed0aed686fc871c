/*
 * Shows a screen of share buttons that each send a link to the current user's profile through one
 * sharing channel. The profile URL is built once, when the view is created, from the current
 * user's id. Each button's click handler adds its own short query tag to that URL and passes the
 * result to a share or copy method inherited from ShareFragment. The toolbar setting, titles and
 * analytics flag are fixed overrides.
 */
package com.fenneto.app.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.UWToolbar

/**
 * Fragment for sharing a link to the current user's profile
 */
class ShareLinkPlatformFragment : ShareFragment() {

    /**
     * Ties this screen to the SHARED_LINK event rather than another Event value.
     */
    override fun getEvent() : Event {
        return Event.SHARED_LINK
    }

    /**
     * Reads the current user from the UserProvider singleton once per view creation, so the link
     * reflects whoever is signed in when the view is built, not when a button is pressed.
     */
    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val userProvider = UserProvider.getInstance()
        val user = userProvider.currentUser

        // The user id is base58-encoded by MiscHelper before being appended to the fixed
        // short-link path.
        var url = Uri.parse("https://shortlink.example/u/" +
                MiscHelper.base58Encode(user.userId))

        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the returned view.
        mRootView = inflater.inflate(R.layout.fragment_share_link_platform, container,
                false) as ViewGroup

        // The query tag tells which platform the link was shared through
       mRootView.findViewById<LinearLayout>(R.id.copy_link_button).setOnClickListener({
           // buildUpon copies the immutable Uri, so url itself never changes and repeated clicks
           // never stack query tags.
           val trackableUrl = url.buildUpon().query("plcl").build()
           copyLink(trackableUrl)
       })

        mRootView.findViewById<LinearLayout>(R.id.facebook_button).setOnClickListener({
            val trackableUrl = url.buildUpon().query("plfb").build()
            shareOnFacebook(trackableUrl)
        })

        mRootView.findViewById<LinearLayout>(R.id.twitter_button).setOnClickListener({
            val trackableUrl = url.buildUpon().query("pltw").build()
            shareOnTwitter(trackableUrl)
        })

        mRootView.findViewById<LinearLayout>(R.id.whatsapp_button).setOnClickListener({
            val trackableUrl = url.buildUpon().query("plwa").build()
            shareOnWhatsApp(trackableUrl)
        })

        mRootView.findViewById<LinearLayout>(R.id.messenger_button).setOnClickListener({
            val trackableUrl = url.buildUpon().query("plme").build()
            shareOnMessenger(trackableUrl)
        })

        mRootView.findViewById<LinearLayout>(R.id.other_button).setOnClickListener({
            // Sends the link through shareOnOther with the same tag the copy-link button uses.
            val trackableUrl = url.buildUpon().query("plcl").build()
            shareOnOther(trackableUrl)
        })

        return mRootView
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.EMPTY
    }

    /**
     * The visible title is looked up under the "gen_share" text key, while getRawTitle stays a
     * fixed English string.
     */
    override fun getTitle(): String = UWText.get("gen_share")


    override fun getRawTitle() = "Share link"

    override fun showsUpInGA() : Boolean {
        return true
    }

    companion object {
        /**
         * Create a new instance of this fragment
         */
        fun newInstance(): ShareLinkPlatformFragment {
            // Takes no arguments, so no Bundle is set on the new fragment.
            return ShareLinkPlatformFragment()
        }
    }

}
