/*
 * Groups form elements into one vertically stacked section with an optional header, and handles
 * validation, focus movement and value lookup across them. The constructor reads header texts, the
 * check flag and the style flag from XML attributes. onFinishInflate then walks the inflated child
 * views, adds every UWFormElement it finds to children and points each one back at this view. It
 * also inserts the header at position 0 when any header field was given, and runs a first silent
 * validation. Validate, setValue, getValue and requestFocus all work through that children list,
 * and focus that runs past the last child is handed up to mFormParent.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;
import com.fenneto.app.R;
import com.fenneto.app.view.uwtext.UWTextView;

import java.util.ArrayList;

public class UWFormView extends UWFormElement  {
    /**
     * Flat list of registered elements in registration order, filled by onFinishInflate and
     * AddChildElement; nested ViewGroups are searched, so elements inside plain layouts are listed
     * here too.
     */
    protected ArrayList<UWFormElement> children = new ArrayList<UWFormElement>();

    protected UWForm mFormParent;

    private UWTextView mTitleView;
    private UWTextView mSubtitleView;
    private IconicsImageView mIconView;
    /**
     * Assigned whenever a header is built, even when hidden, so Validate can still tint it; stays
     * null without a header, which is why every use checks for null.
     */
    protected IconicsImageView mCheck;

    private String title;
    private String subtitle;
    private String icon;
    boolean showcheck;
    /**
     * Cleared in the constructor only when title, subtitle and icon are all null.
     */
    boolean showheader = true;
    boolean cleanstyle;

    public UWFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // In the layout editor the attributes are not read, so the header flag stays true and the
        // texts stay null.
        if (isInEditMode()) {
            return;
        }

        // Indices into R.styleable.UWFormView
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormView, 0,0);
           // Attributes are read by position in the styleable array: 3 title, 2 subtitle, 1 icon,
           // 4 show-check and 0 clean style; getNonResourceString gives null when the value is a
           // resource reference rather than a literal string.
           title = ta.getNonResourceString(3);
           subtitle = ta.getNonResourceString(2);
           icon = ta.getString(1);
           showcheck = ta.getBoolean(4, false);

        // An empty icon string still counts as given here, so the header is kept even though
        // onFinishInflate will hide the icon view.
        if (title== null && subtitle == null && icon == null)
            showheader = false;

            cleanstyle = ta.getBoolean(0, false);
            // Without the clean style, the section also gets 18dp padding in onFinishInflate.
            if (!cleanstyle) setBackgroundResource(R.drawable.shadow);

        ta.recycle();
    }

    /**
     * Checks every visible child (hidden ones are skipped) and returns true only if all pass. The
     * check icon is tinted green at alpha 102 of 255 (about 40%) on any failure, and full green
     * when all pass. A section whose only child has an empty value is then shown faded anyway,
     * even when it is valid.
     */
    @Override
    public boolean Validate(boolean force, boolean borders)
    {
        boolean valid = true;

        for (UWFormElement element : children)
        {
            if (element.getVisibility() == VISIBLE && !element.Validate(force, borders))
            {
                if (mCheck != null) mCheck.getIcon().color(IconicsColor.colorInt(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.uw_green), 102)));
                // force is kept only for the first failing child: with A and B both invalid, A is
                // validated with force true and B with false, while borders is passed unchanged to
                // all.
                force = false;
                valid = false;
            }
        }

        if (valid && mCheck != null) mCheck.getIcon().color(IconicsColor.colorRes(R.color.uw_green));
        if (children.size() == 1 && "".equals(children.get(0).getValue()) && mCheck != null)
            mCheck.getIcon().color(IconicsColor.colorInt(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.uw_green), 102)));

        return  valid;
    }

    /**
     * Focus goes to the first child; an empty section asks the parent form to move focus past it,
     * so mFormParent must already be set in that case.
     */
    @Override
    public boolean tryRequestFocus() {
        if (children.size() == 0) return mFormParent.requestFocus(this);
        return children.get(0).tryRequestFocus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Direct children go through two independent checks, so a UWFormElement that is also a
        // ViewGroup is registered and has its nested elements registered as well.
        int myChildCount = this.getChildCount();
        for (int i = 0 ; i < myChildCount ; i++)
        {
            View child = getChildAt(i);
            if (child instanceof UWFormElement) setChildParent((UWFormElement) child);
            if (child instanceof ViewGroup) addChildrenFromChildView((ViewGroup)child);
        }

        if (showheader)
        {
            LinearLayout header = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.form_header, null);

            mSubtitleView = (UWTextView) header.findViewById(R.id.subtitle);
            mIconView = (IconicsImageView) header.findViewById(R.id.icon);
            mTitleView = (UWTextView)  header.findViewById(R.id.title);

            if (title!= null) mTitleView.setKey(title);
            else header.findViewById(R.id.title).setVisibility(GONE);

            if (subtitle== null) mSubtitleView.setVisibility(GONE);
            else mSubtitleView.setKey(subtitle);

            // An empty icon string hides the icon view the same way null does.
            if (icon!= null && !"".equals(icon)) mIconView.getIcon().icon(icon);
            else header.findViewById(R.id.icon).setVisibility(GONE);


            mCheck  = (IconicsImageView)  header.findViewById(R.id.check);
            mCheck.setVisibility(showcheck ? VISIBLE : GONE);


            // Index 0 puts the header above all children; it is added after the child scan, so
            // nothing inside it is registered as an element.
            addView(header, 0);
        }

        if (!cleanstyle)
        {
            // 18dp converted to pixels for the current screen, e.g. 27 px at density 1.5.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            setPadding(pixels,pixels,pixels,pixels);
        }

        // Runs without force or borders so the check icon starts with the right tint.
        this.Validate(false, false);
    }

    /**
     * Sets the value on the first registered child with this id and returns that child's result,
     * or false if none matches; unlike getValue, this view's own id is not matched.
     */
    public boolean setValue(int id, String value)
    {
        for (UWFormElement element : children)
        {
            if (element.getId() == id) return element.setValue(value);
        }
        return false;
    }

    /**
     * This view's own id returns its own value; otherwise the first matching child's value, or
     * null when no child matches.
     */
    public String getValue(int id)
    {
        if (id == this.getId()) return  getValue();

        for (UWFormElement element : children)
        {
            if (element.getId() == id) return element.getValue();
        }
        return  null;
    }

    public void setFormParent(UWForm uwForm)
    {
        mFormParent = uwForm;
    }

    public void AddChildElement(View view)
    {
        AddChildElement(view, -1);
    }

    /**
     * index -1 appends. A UWFormElement is registered directly and its insides are not searched,
     * while a plain ViewGroup is searched for nested elements. No validation runs here.
     */
    public void AddChildElement(View view, int index)
    {
        if (view instanceof UWFormElement){
            children.add((UWFormElement) view);
            ((UWFormElement) view).setFormParent(this);
        }
        else if (view instanceof ViewGroup) addChildrenFromChildView((ViewGroup)view);


        addView(view, index);
    }

    /**
     * Returns the live list, so changes to it change what Validate, setValue and requestFocus see.
     */
    public ArrayList<UWFormElement> getChildren(){
        return children;
    }

    /**
     * Does nothing when no header was built; otherwise it shows the subtitle even if it was hidden
     * at inflation.
     */
    public void setSubtitleText(String text)
    {
        if (mSubtitleView != null){
            mSubtitleView.setVisibility(VISIBLE);
            mSubtitleView.setText(text);
        }
    }

    public void setSubtitleKey(String text)
    {
        if (mSubtitleView != null){
            mSubtitleView.setVisibility(VISIBLE);
            mSubtitleView.setKey(text);
        }
    }

    /**
     * Recursion stops at each UWFormElement, so elements nested inside one are not registered
     * through this path.
     */
    private void addChildrenFromChildView(ViewGroup viewgroup)
    {
        int myChildCount = viewgroup.getChildCount();
        for (int i = 0 ; i < myChildCount ; i++)
        {
            View child = viewgroup.getChildAt(i);
            if (child instanceof UWFormElement) setChildParent((UWFormElement) child);
            else if (child instanceof ViewGroup) addChildrenFromChildView((ViewGroup)child);
        }
    }

    private void setChildParent(UWFormElement uwFormElement)
    {
        children.add(uwFormElement);
        uwFormElement.setFormParent(this);
    }
    /**
     * Moves focus to the first child after the given element that accepts it. Earlier children and
     * the element itself are skipped. If none accepts, or the element is not a child, the request
     * goes to the parent form with this section as the starting point; with no parent it returns
     * false.
     */
    public boolean requestFocus(UWFormElement uwFormElement)
    {
        boolean passed = false;
        for (UWFormElement element : children)
        {
            if (passed && element.tryRequestFocus()) return true;
            if (element == uwFormElement) passed = true;
        }

        if (mFormParent != null) return mFormParent.requestFocus(this);

        return false;
    }

    /**
     * mTitleView exists only when a header was built at inflation, so this needs showheader to
     * have been true.
     */
    public void setTitleKey(String titleKey) {
        if (titleKey != null) {
            title = titleKey;
            mTitleView.setKey(titleKey);
            mTitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Like setTitleKey, this needs the header to have been built at inflation.
     */
    public void setIcon(IIcon iconKey) {
        if (iconKey != null) {
            mIconView.getIcon().icon(iconKey);
            mIconView.setVisibility(VISIBLE);
        }
    }
}
