/*
 * Keeps a list of text inputs, one per tag, and appends an empty input while fewer than maxTags
 * exist. tags holds the inputs in order and lastTag points at the newest one; addEmptyTag,
 * setValues, the remove action on each input and requestFocus keep both in step with the child
 * views. Validate counts non-empty inputs against minTags. Tag values survive instance-state
 * saving by being copied into lastValues and rebuilt with setValues on restore.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.mikepenz.iconics.IconicsColor;
import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class UWFormTags extends UWFormView {
    private ArrayList<UWFormTextInput> tags = new ArrayList<>();
    private UWFormTextInput lastTag;

    /**
     * Filled only in onSaveInstanceState and read back on restore, so it is out of date between
     * those calls.
     */
    @State
    ArrayList<String> lastValues = new ArrayList<>();

    int minTags;
    int maxTags;

    public UWFormTags(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormTags, 0, 0);
        // The minimum defaults to 1 unless the field is optional.
        minTags = a.getInt(1, optional ? 0 : 1);
        maxTags = a.getInt(0, 3);
        a.recycle();

        // lastTag is still null here, so this always creates the first input for typing a tag.
        addEmptyTag();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        lastValues = getValues();
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        // setValues rebuilds every input from the restored list and then sets lastTag itself.
        lastTag = null;
        setValues(lastValues);
    }

    @Override
    public boolean Validate(boolean showToast, boolean toggleErrors) {
        boolean valid = false;

        int validTags = 0;
        for (UWFormTextInput tag: tags) {
            if (!"".equals(tag.getValue())) {
                validTags++;
            }
        }

        // Full green once the minimum is met. The next check overrides it with green at alpha 102
        // of 255 when nothing is entered and nothing is required.
        if (validTags >= minTags) {
            mCheck.getIcon().color(IconicsColor.colorRes(R.color.uw_green));
        }
        if (validTags == 0 && validTags >= minTags) {
            mCheck.getIcon().color(IconicsColor.colorInt(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.uw_green), 102)));
        }

        if (toggleErrors && validTags < minTags) {
            lastTag.showError(UWText.get("gen_field_mandatory_err_2"));
        }

        valid = (validTags >= minTags);
        return valid;
    }

    @Override
    public boolean tryRequestFocus() {
        // Focus counts as handled without moving when there is no input or the last one already
        // holds text; only an empty trailing input takes focus.
        return (lastTag == null || !lastTag.getValue().equals("")) ? true : lastTag.tryRequestFocus();
    }

    @Override
    public boolean requestFocus(UWFormElement origin) {
        if (origin != lastTag) {
            if (!origin.getValue().equals("")) {
                addEmptyTag();
                return lastTag.tryRequestFocus(); // also allow fields to set focus specifically
            } else {
                tags.remove(origin);
                removeView(origin);
                return lastTag.tryRequestFocus(); // also allow fields to set focus specifically
            }
        } else if (origin == lastTag) {
            if (!origin.getValue().equals("")) {
                boolean created = addEmptyTag();
                if (created) {
                    return lastTag.tryRequestFocus(); // also allow fields to set focus specifically
                } else {
                    return mFormParent.requestFocus(this); // default behaviour for origin
                }
            } else {
                return mFormParent.requestFocus(this); // default behaviour for origin
            }
        }
        return true;
    }

    public boolean setValues (List<String> values) {
        // Values past maxTags are dropped; for example, five values with maxTags 3 keep the first
        // three. Empty strings are skipped afterward, so fewer inputs can result.
        if (values.size() > maxTags) {
            values = values.subList(0, maxTags);
        }

        // Every existing input is removed first, so repeated calls rebuild the list instead of
        // adding to it.
        for (UWFormTextInput tag: tags) {
            UWFormTags.this.removeView(tag);
        }
        tags.clear();

        for (String value: values) {
            if (value.equals("")) continue;
            final UWFormTextInput tag = new UWFormTextInput(getContext(), null);
            setIcon(tag);
            tag.setValue(value);
            tags.add(tag);
            AddChildElement(tag);
        }
        // lastTag points at the newest filled input, or null, so addEmptyTag appends a blank input
        // after it unless maxTags inputs are already filled.
        lastTag = tags.size() > 0 ? tags.get(tags.size() - 1) : null;

        addEmptyTag();

        return true;
    }

    public ArrayList<String> getValues () {
        ArrayList<String> tagvalues = new ArrayList<>();
        for (UWFormTextInput tag: tags) {
            // Inputs that fail their own validation, such as an empty one that is not optional,
            // are left out of the result.
            if (tag.Validate(false, false)) {
                tagvalues.add(tag.getValue());
            }
        }

        return tagvalues;
    }

    private void setIcon (final UWFormTextInput tag) {
        tag.setHint(UWText.get("gen_tags_ph"));
        // The hint switches to a different text once the input is emptied and is hidden while it
        // holds text.
        tag.addOnChangeListener(new UWFormElement.UWFormElementChangeListener() {
            @Override
            public void onChange(UWFormElement element) {
                if (tag.getValue().equals("")) {
                    tag.setHint(UWText.get("gen_tag"));
                } else {
                    tag.setHint("");
                }
            }
        });
        // Replaces the icon's clear action with removal of the whole input. A blank input is then
        // appended if there is room and there is no last input or the last one holds text.
        tag.changeIcon(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tags.remove(tag);
                if (lastTag == tag) lastTag = null;
                UWFormTags.this.removeView(tag);
                addEmptyTag();
            }
        }, null);
    }

    private boolean addEmptyTag() {
        // The cap counts every input, including an empty trailing one.
        if (tags.size() >= maxTags) {
            return false;
        }
        // An input is appended only when none exists yet or the last one holds text, so empty
        // inputs do not pile up at the end.
        if (lastTag == null || !lastTag.getValue().equals("")) {
            final UWFormTextInput tag = new UWFormTextInput(getContext(), null);
            this.AddChildElement(tag);
            tags.add(tag);
            lastTag = tag;
            setIcon(tag);

            return true;
        }

        return false;
    }
}
