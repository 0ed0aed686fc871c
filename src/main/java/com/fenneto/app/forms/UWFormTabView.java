/*
 * Groups UWFormTab children into a horizontal single-choice row whose value is the active tab's
 * value. onFinishInflate runs after the superclass has filled children, collects the tab children,
 * and wires a click handler that clears every tab, activates the clicked one and notifies
 * listeners. Validation passes when the field is optional or any tab is active. setValue and
 * getValue pass through to the tabs, or to a direct child chosen by id.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenneto.app.data.services.UWText;

import java.util.ArrayList;

public class UWFormTabView extends UWFormView {
    private ArrayList<UWFormTab> tabs = new ArrayList<>();

    public UWFormTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public boolean Validate (boolean showToast, boolean toggleErrors) {
        // Starting from optional means the loop can only turn a false result true, and one active
        // tab is enough.
        boolean valid = optional;
        for (UWFormTab tab: tabs) {
            valid = valid || tab.getActive();
        }

        if (!valid && showToast && errorMessageId != null) {
            Toast.makeText(getContext(), UWText.get(errorMessageId), Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    @Override
    public void onFinishInflate () {
        super.onFinishInflate();
        this.setPadding(0, 0, 0, 0);

        for (UWFormElement element: children) {
            if (element instanceof UWFormTab) {
                final UWFormTab tab = (UWFormTab)element;
                tabs.add(tab);
                tab.setClickable(true);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UWFormTab activeTab = (UWFormTab) v;
                        // Clicking the tab that is already active returns early, so listeners are
                        // not notified again.
                        if (activeTab.getActive()) {
                            return;
                        }

                        for (UWFormTab tab: tabs) {
                            tab.setActive(false);
                        }

                        activeTab.setActive(true);
                        notifyListeners();
                    }
                });
            }
        }
    }

    @Override
    public boolean setValue (int id, String value) {
        if (id == this.getId()) {
            return setValue(value);
        }

        // An id that is neither this view's nor a direct child's gives false here and null in
        // getValue(int).
        for (UWFormElement element: children) {
            if (element.getId() == id) {
                return element.setValue(value);
            }
        }

        return false;
    }

    @Override
    public String getValue (int id) {
        if (id == this.getId()) {
            return getValue();
        }

        for (UWFormElement element: children) {
            if (element.getId() == id) {
                return element.getValue();
            }
        }

        return null;
    }

    @Override
    public String getValue () {
        for (UWFormTab tab: tabs) {
            String val = tab.getValue();
            // Inactive tabs report "", so the first non-empty value comes from an active tab; with
            // none active the result is "".
            if (!val.equals("")) {
                return tab.getValue();
            }
        }

        return "";
    }

    @Override
    public boolean setValue (String value) {
        boolean changed = false;
        // |= is used rather than || so every tab is visited and compares the string with its own
        // value. For example, "b" on tabs a, b, c leaves only b active and returns true. Listeners
        // are notified even when no tab matched.
        for (UWFormTab tab: tabs) {
            changed |= tab.setValue(value);
        }
        notifyListeners();

        return changed;
    }

    @Override
    public boolean tryRequestFocus () {
        // Reports success without moving focus.
        return true;
    }
}
