/*
 * A form tab that holds a fixed value from its XML attribute and reports that value only while it
 * is active, when a teal strip shows along its bottom edge. setActive changes both the flag and
 * the strip, so setActive and setValue need onFinishInflate to have created the strip first.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialize.util.UIUtils;
import com.fenneto.app.R;

public class UWFormTab extends UWFormElement {
    private boolean active = false;
    private String value;
    LinearLayout indicator;

    public UWFormTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormTab, 0, 0);
        value = a.getString(0);
        a.recycle();
    }

    @Override
    public void onFinishInflate () {
        super.onFinishInflate();

        indicator = new LinearLayout(getContext());
        LinearLayout.LayoutParams shadowparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The strip has no children, so its height comes only from this 4dp bottom padding. The
        // equal negative top margin pulls it up over the bottom of the content above, so the tab
        // does not grow.
        int h = (int)UIUtils.convertDpToPixel(4, getContext());
        indicator.setPadding(0, 0, 0, h);
        shadowparams.setMargins(0, -h, 0, 0);
        indicator.setLayoutParams(shadowparams);
        indicator.setBackgroundResource(R.color.uw_teal);
        indicator.setVisibility(View.INVISIBLE);
        UWFormTab.this.addView(indicator, this.getChildCount());
    }

    @Override
    public String getValue() {
        return (active ? value : "");
    }

    @Override
    public boolean setValue (String new_value) {
        // Any other string deactivates the tab, so the same string can be passed to every tab of a
        // group.
        setActive(new_value.equals(value));
        return active;
    }

    public boolean getActive () {
        return active;
    }

    public void setActive (boolean state) {
        this.active = state;
        indicator.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }
}
