package com.fenneto.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenneto.app.R;
import com.fenneto.app.view.uwtext.UWTextView;

/**
 * Settings row showing the title of a setting (a key, as a UWTextView takes it: app:uwtKey) over its current value;
 * clicking it opens the setting
 */
public class SettingView extends LinearLayout {
    private final UWTextView mValue;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);
        UWTextView title = new UWTextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UWTextView);
        title.setKey(a.getString(0));
        a.recycle();
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mValue = new UWTextView(context);
        addView(mValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        mValue.setText(value);
    }
}
