package com.fenneto.app.helpers.deeplinks;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.fragment.ConversationsFragment;
import com.fenneto.app.fragment.TodoFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TodoDeeplink implements IHomeDeeplink {
    @Override
    public boolean tryToOpen(HomeActivity homeActivity, ArrayList<String> path, HashMap<String, String> arguments, DeeplinkHelper.Source source) {
        if (!path.get(1).equalsIgnoreCase("to-do") && !path.get(1).equalsIgnoreCase("todo")) {
            return false;
        }

        // When the to-do feature is off, the link falls back to conversations instead of failing,
        // so a matched link always returns true.
        if (TodoProgress.getInstance().isEnabled()) {
            NavigationHelper.pushStackGoTo(homeActivity, new TodoFragment());
        } else {
            NavigationHelper.pushStackGoTo(homeActivity, ConversationsFragment.newInstance());
        }
        return true;
    }
}
