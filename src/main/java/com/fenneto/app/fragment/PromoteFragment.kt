/*
 * Shows two cards, each opening a further screen pushed onto the back stack: the outlet card opens
 * AddToOutletFragment and the share card opens ShareLinkPlatformFragment. The screen itself loads
 * no data and keeps no state.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.addtooutlet.AddToOutletFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.UWToolbar

class PromoteFragment : BaseHomeFragment() {
    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_promote, container, false) as ViewGroup

        mRootView.findViewById<CardView>(R.id.outletButton).setOnClickListener{
            // Navigation needs a HomeActivity, so the view's context is checked first; with any
            // other context the click does nothing.
            if(it.context is HomeActivity) {
                NavigationHelper.pushStackGoTo(it.context as HomeActivity, AddToOutletFragment())
            }
        }
        // Uses the same context check as the outlet card, but opens the share screen through
        // newInstance.
        mRootView.findViewById<CardView>(R.id.shareButton).setOnClickListener{
            if(it.context is HomeActivity) {
                NavigationHelper.pushStackGoTo(it.context as HomeActivity, ShareLinkPlatformFragment.newInstance())
            }
        }

        return mRootView
    }

    override fun getRawTitle() = "Promote"

    override fun getTitle(): String = UWText.get("share_platform_title");
    override fun getToolbarType() = UWToolbar.UWToolBarType.EMPTY;
    override fun showsUpInGA() = true;
}
