package com.fenneto.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Floating action button of the forms (icon set by the form)
 */
public class UWIconicsFloatingActionButton extends FloatingActionButton {

    public UWIconicsFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
