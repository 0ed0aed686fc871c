/*
 * Shows fragments in the activity's fragment_container, or in its content view when it has none.
 * Each shown fragment gets a back stack entry named by its class and identity hash, unless the
 * activity is finishing. The GoTo methods differ only in what they pop first: nothing, the top
 * entry, or the whole stack.
 */
package com.fenneto.app.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneto.app.BaseActivity;
import com.fenneto.app.R;

/**
 * Fragment navigation within an activity; every shown fragment is an entry on the back stack
 */
public class NavigationHelper {

    public static void pushStackGoTo(BaseActivity activity, Fragment fragment) {
        show(activity, fragment);
    }

    public static void replaceGoTo(BaseActivity activity, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // The top entry is popped immediately, so the new fragment takes its place and the
            // stack depth stays the same.
            fm.popBackStackImmediate();
        }
        show(activity, fragment);
    }

    public static void clearStackGoTo(BaseActivity activity, Fragment fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the new fragment
            // as the only one.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        show(activity, fragment);
    }

    public static void revertToFragmentOnStack(BaseActivity activity, Fragment fragment) {
        // This needs the same instance that was shown, since the entry name includes its identity
        // hash. Flag 0 keeps that entry on top.
        activity.getSupportFragmentManager().popBackStack(stackName(fragment), 0);
    }

    private static void show(BaseActivity activity, Fragment fragment) {
        if (activity.isFinishing()) {
            return;
        }
        int container = activity.findViewById(R.id.fragment_container) != null ? R.id.fragment_container : android.R.id.content;
        // commitAllowingStateLoss still commits after the state has been saved, but the change is
        // lost if the activity is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container, fragment)
                .addToBackStack(stackName(fragment))
                .commitAllowingStateLoss();
    }

    private static String stackName(Fragment fragment) {
        return fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
    }
}
