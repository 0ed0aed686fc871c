package com.fenneto.app.forms;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialize.util.KeyboardUtil;
import com.fenneto.app.R;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

/**
 * Base element with no-op validation and an empty value; subclasses override these.
 */
public class UWFormElement extends LinearLayout {

    protected boolean optional;
    protected boolean focusOnNext;

    protected String titleId, errorMessageId;
    protected ArrayList<UWFormElementChangeListener> changeListeners = new ArrayList<>();

    /**
     * Saved and restored by Icepick. It holds getValue() as captured in onSaveInstanceState.
     */
    @State
    String lastValue = "";

    private UWFormView parent = null;

    public UWFormElement(Context context) {
        this(context, null);
    }

    public UWFormElement(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);


        if (!isInEditMode()) {
            // Index 0 is the error message, 1 focusOnNext (default true), 2 optional (default
            // false) and 3 the title.
            TypedArray a =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.UWFormElement, 0, 0);
            errorMessageId = a.getNonResourceString(0);
            optional = a.getBoolean(2, false);
            focusOnNext = a.getBoolean(1, true);
            titleId = a.getNonResourceString(3);
            a.recycle();
        }

        /* Dismiss keyboard */
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (UWFormElement.this.getContext() instanceof Activity) {
                    KeyboardUtil.hideKeyboard((Activity) UWFormElement.this.getContext());
                }
                // Returns false, so after the keyboard is hidden the touch still reaches the
                // normal handling.
                return false;
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Captured just before saving, so the restored value is the current one.
        lastValue = getValue();
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
        // Restoring goes through setValue, so change listeners also fire on restore.
        setValue(lastValue);
    }

    public void addOnChangeListener(UWFormElementChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeOnChangeListener(UWFormElementChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void clearOnChangeListeners() {
        changeListeners.clear();
    }

    public interface UWFormElementChangeListener {
        void onChange(UWFormElement element);
    }

    /**
     * Validates the contents of the formelement
     *
     * @param showErrors if true, errors will be displayed to user for force-required-fields
     * @param formMode   if true, mark the field in the elementform mode
     * @return true if the contents are valid, else returns false
     */
    public boolean Validate(boolean showErrors, boolean formMode) {
        return true;
    }

    public UWFormView getFormParent() {
        return parent;
    }

    public void setFormParent(UWFormView parent) {
        this.parent = parent;
    }

    /**
     * Get the form element with the specified id.
     *
     * @param formElementId The id of the view.
     * @return The {@link UWFormElement} with the specified identifier.
     */
    public UWFormElement getFormElementById(int formElementId) {
        // Without a form parent the search covers only this view's subtree; with one, it is
        // delegated to the parent.
        if (parent == null) {
            return (UWFormElement) findViewById(formElementId);
        }

        return parent.getFormElementById(formElementId);
    }

    protected void notifyListeners() {

        // The parent form is re-validated silently, with no messages or marking, before the
        // listeners run.
        if (getFormParent() != null) {
            getFormParent().Validate(false, false);
        }
        for (UWFormElementChangeListener listener : changeListeners) {
            listener.onChange(UWFormElement.this);
        }
    }

    public String getValue() {
        return "";
    }

    public boolean setValue(String value) {
        // The value is ignored here; only the listeners are notified.
        notifyListeners();
        return true;
    }

    /**
     * Attempt to request focus on this element.
     *
     * @return Returns true if this form element can request focus, returns false if not.
     */
    public boolean tryRequestFocus() {
        return false;
    }


}
