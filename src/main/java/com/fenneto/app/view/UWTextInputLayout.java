/*
 * Lets callers read and change the inner EditText's text, input type, watchers and filters through
 * the layout itself. When no EditText is attached, the getters return "" or 0 and the setters do
 * nothing. While attached to a window, it listens on the default EventBus for LocaleUpdateEvent
 * and then refreshes its drawable state on the main thread.
 */
package com.fenneto.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.fenneto.app.events.LocaleUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TextInputLayout that forwards the text calls to its EditText
 */
public class UWTextInputLayout extends TextInputLayout {

    public UWTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        EditText editText = getEditText();
        return editText != null ? editText.getText().toString() : "";
    }

    public void setText(String text) {
        if (getEditText() != null) getEditText().setText(text);
    }

    public int getInputType() {
        return getEditText() != null ? getEditText().getInputType() : 0;
    }

    public void setInputType(int type) {
        if (getEditText() != null) getEditText().setInputType(type);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (getEditText() != null) getEditText().addTextChangedListener(watcher);
    }

    public void setFilters(InputFilter[] filters) {
        if (getEditText() != null) getEditText().setFilters(filters);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids the exception EventBus throws on a second register of the
        // same subscriber. Unregistering on detach keeps the bus from holding a detached layout.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleUpdateEvent(LocaleUpdateEvent event) {
        refreshDrawableState();
    }
}
