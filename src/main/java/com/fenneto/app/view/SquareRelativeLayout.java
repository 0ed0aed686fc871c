/*
 * Measures the layout and its children with one spec for both dimensions. It comes out square on
 * the width, or on the height when the styleable attribute at index 0 is true.
 */
package com.fenneto.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenneto.app.R;

public class SquareRelativeLayout extends RelativeLayout {
    private boolean mUseHeight;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SquareRelativeLayout, 0, 0);

        try {
            // Defaults to false, so the width decides; a view built without attributes always uses
            // the width.
            mUseHeight = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        //Use the same spec for both dimensions: the width's, or the height's if configured
        int spec;

        if (mUseHeight) {
            spec = hSpec;
        } else {
            spec = wSpec;
        }

        super.onMeasure(spec, spec);
    }
}
