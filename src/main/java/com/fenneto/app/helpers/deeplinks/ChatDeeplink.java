/*
 * Opens messaging screens from chat links on the home screen, choosing the target in a fixed order
 * of precedence.
 */
package com.fenneto.app.helpers.deeplinks;

import android.text.TextUtils;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.fragment.ConversationMessagesFragment;
import com.fenneto.app.fragment.ConversationsFragment;
import com.fenneto.app.fragment.TodoFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity activity, ArrayList<String> segments, HashMap<String, String> params, DeeplinkHelper.Source source) {
        if (!segments.get(1).equalsIgnoreCase("chat") && !segments.get(1).equalsIgnoreCase("chat"))
            return false;

        // Checked first: while the to-do progress is enabled, every chat link leads to the to-do
        // fragment, whatever its query holds.
        if (TodoProgress.getInstance().isEnabled()) {
            NavigationHelper.pushStackGoTo(activity, new TodoFragment());
            return true;
        }

        // A numeric conversation parameter, such as ?conversation=58, opens that conversation
        // directly; a missing or non-numeric value falls through to the conversation list.
        if (params.containsKey("conversation")) {
            String conversationId = params.get("conversation");
            if (TextUtils.isDigitsOnly(conversationId)) {
                NavigationHelper.pushStackGoTo(activity, ConversationMessagesFragment.newInstance(conversationId));
                return true;
            }
        }

        // Fallback for links without a usable conversation id; every path past the segment check
        // returns true.
        NavigationHelper.pushStackGoTo(activity, ConversationsFragment.newInstance());

        return true;
    }
}
