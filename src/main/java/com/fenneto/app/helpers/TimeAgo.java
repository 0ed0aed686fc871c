package com.fenneto.app.helpers;

import android.text.format.DateUtils;

import java.util.Date;

// The time passed since a date, as a short text in the device language ("5 minutes ago")
public class TimeAgo {
    private final Date mDate;

    public TimeAgo(Date date) {
        mDate = date;
    }

    public String build() {
        return DateUtils.getRelativeTimeSpanString(mDate.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
