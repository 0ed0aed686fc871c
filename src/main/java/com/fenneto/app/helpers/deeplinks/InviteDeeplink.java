/*
 * Handles invite links from both the home and the launch screens. Two forms are accepted:
 * .../invite/<inviter id> and system/tools/app?inviter_id=<id>. canOpen both validates the link
 * and stores the parsed inviter id in mUserId, so each tryToOpen calls it first and reads the id
 * it left there. On the home screen, a link with an id registers the inviter and opens the credit
 * overview, and a link without one opens the invite screen. On the launch screen, only links
 * carrying an id are accepted.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.LaunchActivity;
import com.fenneto.app.data.providers.InviteProvider;
import com.fenneto.app.fragment.CreditInviteFragment;
import com.fenneto.app.fragment.CreditOverviewFragment;
import com.fenneto.app.fragment.LaunchFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteDeeplink  implements IHomeDeeplink, ILaunchDeeplink {

    /**
     * -1 means no inviter id was found. canOpen only overwrites this with a parsed id and never
     * resets it, so an instance used for a second link keeps the earlier id.
     */
    private int mUserId = -1;

    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {

        if (!canOpen(segments, params, source))
            return false;

        // Example on a fresh instance: .../invite with no third segment leaves mUserId at -1 and
        // opens the invite screen, while .../invite/17 registers inviter 17.
        if(mUserId == -1) {
            NavigationHelper.pushStackGoTo(activity, CreditInviteFragment.Companion.newInstance());
        }
        else {
            InviteProvider.getInstance().setInviter(mUserId);
            NavigationHelper.pushStackGoTo(activity, CreditOverviewFragment.newInstance());
        }

        return true;
    }


    @Override
    public boolean tryToOpen(LaunchActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if (canOpen(segments, params, source))
        {
            // A link without an inviter id returns false here, even though canOpen accepted it.
            if (mUserId != -1)
            {
                InviteProvider.getInstance().setInviter(mUserId);
                NavigationHelper.clearStackGoTo(activity, new LaunchFragment());
                return true;
            }
        }


        return false;
    }

    @Override
    public boolean canOpen(ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {

        // the inviter id is taken from the path of invite links or from the query of tools links
        boolean isInviteLink = segments.size() >= 2 && segments.get(1).equals("invite");

        // Unlike most handlers here, these comparisons are case-sensitive, and a tools link needs
        // exactly three segments.
        boolean isToolsLink = segments.size() == 3 && segments.get(0).equals("system")
                && segments.get(1).equals("tools")
                && segments.get(2).equals("app");

        if (!isInviteLink && !isToolsLink)
            return false;

        // isDigitsOnly accepts digit strings too long for an int, such as 99999999999. The
        // NumberFormatException from such a value is swallowed, so mUserId stays unchanged while
        // the link still counts as openable.
        try {
            if(isInviteLink && segments.size() > 2 && TextUtils.isDigitsOnly(segments.get(2)))
                mUserId = Integer.parseInt(segments.get(2));
            else if(isToolsLink && params.containsKey("inviter_id") && TextUtils.isDigitsOnly(params.get("inviter_id")))
                mUserId = Integer.parseInt(params.get("inviter_id"));
        } catch (NumberFormatException ignored) {
        }

        return true;
    }
}
