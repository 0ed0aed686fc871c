/*
 * Builds the invite-credit screen: it inflates a layout with six share buttons and wires each one
 * to a ShareFragment sharing helper. Every helper gets the invite URL from MiscHelper, tagged with
 * a short query string for its channel. The URL is parsed once for each view creation and captured
 * by the listeners. Each click builds a fresh copy through buildUpon, so the parsed Uri stays
 * unchanged between clicks. getEvent tells the base class to treat this screen as Event.INVITE.
 */
package com.fenneto.app.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.view.UWToolbar

class CreditInviteFragment : ShareFragment() {

    companion object {
        /**
         * Uses the plain constructor, so no arguments bundle is attached.
         */
        fun newInstance() = CreditInviteFragment()
    }

    override fun getEvent(): Event {
        return Event.INVITE
    }

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val referalDeepLink = MiscHelper.getInviteUrl()
        val inviteUrl = Uri.parse(referalDeepLink)


        // The view is kept in mRootView, the root field inherited from the base class, as well as
        // being returned.
        mRootView = inflater.inflate(R.layout.fragment_credit_invite, container, false) as ViewGroup
        mRootView.findViewById<LinearLayout>(R.id.copy_link_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Uri.Builder.query replaces the whole query, so any query already on the invite
                // URL is dropped: a link ending in "?ref=1" is shared ending in "?incl".
                copyLink(inviteUrl.buildUpon().query("incl").build())
            }
        })

        mRootView.findViewById<LinearLayout>(R.id.facebook_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                shareOnFacebook(inviteUrl.buildUpon().query("infb").build())
            }
        })

        mRootView.findViewById<LinearLayout>(R.id.twitter_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                shareOnTwitter(inviteUrl.buildUpon().query("intw").build())
            }
        })

        mRootView.findViewById<LinearLayout>(R.id.whatsapp_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                shareOnWhatsApp(inviteUrl.buildUpon().query("inwa").build())
            }
        })

        mRootView.findViewById<LinearLayout>(R.id.messenger_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                shareOnMessenger(inviteUrl.buildUpon().query("inme").build())
            }
        })

        mRootView.findViewById<LinearLayout>(R.id.other_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This uses the same "incl" tag as the copy-link button, so these two channels
                // carry identical URLs.
                shareOnOther(inviteUrl.buildUpon().query("incl").build())
            }
        })

        return mRootView
    }

    override fun getTitle(): String {
        // The visible title is localized through the UWText key, while getRawTitle returns a fixed
        // English name.
        return UWText.get("credit_invite_friends")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.EMPTY
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    override fun getRawTitle() = "Credit invite"
}
