package com.fenneto.app.helpers;

// A flag (see BaseFragment.mInteractionDisabled); no member of it is read yet
public class TimeoutBoolean {
    private final boolean mValue;

    public TimeoutBoolean(boolean value) {
        mValue = value;
    }
}
