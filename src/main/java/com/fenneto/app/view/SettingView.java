package com.fenneto.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenneto.app.view.uwtext.UWTextView;

/**
 * Settings row showing the current value of a setting; clicking it opens the setting
 */
public class SettingView extends LinearLayout {
    private final UWTextView mValue;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mValue = new UWTextView(context);
        addView(mValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        mValue.setText(value);
    }
}
