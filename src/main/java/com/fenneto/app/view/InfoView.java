/*
 * Builds its children in code: a hidden ImageView and a UWTextView. The constructor takes the key
 * from the layout and applies Style.INFO. setStyle recolours background and text together.
 * setIconResource shows the icon only for a non-zero resource. Key and text calls go straight to
 * the text view.
 */
package com.fenneto.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fenneto.app.R;
import com.fenneto.app.view.uwtext.UWTextView;

/**
 * Coloured info box: an optional icon beside a (translated) text, coloured by its Style; its key may come from the
 * layout, as a UWTextView's does (app:uwtKey)
 */
public class InfoView extends LinearLayout {

    /**
     * Each style pairs a background colour resource with a text colour resource; both are resolved
     * to colours when setStyle runs.
     */
    public enum Style {
        INFO(R.color.uw_teal, R.color.uw_label_on_image),
        NEGATIVE(R.color.uw_red, R.color.uw_label_on_image),
        NEUTRAL(R.color.uw_background_secondary, R.color.uw_label_primary),
        POSITIVE(R.color.uw_green, R.color.uw_label_on_image),
        POST_NL(R.color.uw_postnl_orange, R.color.uw_label_on_image);

        final int background;
        final int textColor;

        Style(int background, int textColor) {
            this.background = background;
            this.textColor = textColor;
        }
    }

    private final ImageView mIcon;
    private final UWTextView mText;
    private Style mStyle;
    private int mIconResource;

    public InfoView(Context context) {
        this(context, null);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp on all sides, also used as the gap after the icon; for example, 36px at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mIcon = new ImageView(context);
        mIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.setMarginEnd(padding);
        addView(mIcon, iconParams);

        mText = new UWTextView(context);
        // Width 0 with weight 1 makes the text take the width the icon leaves.
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UWTextView);
        // Index 0 is the first attribute of the UWTextView styleable. Without a key in the layout,
        // the text gets none here.
        if (a.getString(0) != null) mText.setKey(a.getString(0));
        a.recycle();

        // Every view starts as INFO until setStyle is called.
        setStyle(Style.INFO);
    }

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        mStyle = style;
        setBackgroundColor(ContextCompat.getColor(getContext(), style.background));
        mText.setTextColor(ContextCompat.getColor(getContext(), style.textColor));
    }

    public String getKey() {
        return mText.getKey();
    }

    public void setKey(String key) {
        mText.setKey(key);
    }

    public void setKey(String key, String... params) {
        mText.setKey(key, params);
    }

    public CharSequence getText() {
        return mText.getText();
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public int getIconResource() {
        return mIconResource;
    }

    public void setIconResource(int iconResource) {
        mIconResource = iconResource;
        mIcon.setImageResource(iconResource);
        // 0 means no icon: the view is hidden and takes no space.
        mIcon.setVisibility(iconResource != 0 ? VISIBLE : GONE);
    }
}
