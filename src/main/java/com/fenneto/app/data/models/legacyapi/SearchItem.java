/*
 * Holds a search entry as a title, a filter string and a visibility flag, and can travel through a
 * Parcel. The original title is fixed by the public constructor and never changed by either
 * setTitle, so it stays available after the displayed title is replaced. Parceling writes a marker
 * byte before each value: 0x10 means present and 1 means null. The read side checks for 0x10 in
 * the same sequence.
 */
package com.fenneto.app.data.models.legacyapi;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchItem implements Parcelable {
    public SearchItem(String title, String filter) {
        this.mTitle = title;
        this.mOriginalTitle = title;
        this.mFilter = filter;
    }

    /**
     * Reads the title, then the filter, then the visibility byte, then the original title,
     * matching writeToParcel. A field whose marker is not 0x10 stays null. mShow is overwritten
     * here, so its default of true does not survive unless the parcel says so.
     */
    public SearchItem(Parcel in) {
        if (in.readByte() == 0x10) {
            mTitle = in.readString();
        }
        if (in.readByte() == 0x10) {
            mFilter = in.readString();
        }
        mShow = in.readByte() == 0x10;
        if(in.readByte() == 0x10) {
            mOriginalTitle = in.readString();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable string gets a marker byte first, so the reader can tell null apart from a
        // present value.
        if (mTitle == null) {
            dest.writeByte((byte) 1);
        } else {
            dest.writeByte((byte) 0x10);
            dest.writeString(mTitle);
        }
        if (mFilter == null) {
            dest.writeByte((byte) 1);
        } else {
            dest.writeByte((byte) 0x10);
            dest.writeString(mFilter);
        }
        // mShow reuses the marker values, writing 0x10 for true and 1 for false.
        dest.writeByte(mShow ? (byte) 0x10 : 1);
        if (mOriginalTitle == null) {
            dest.writeByte((byte) 1);
        } else {
            dest.writeByte((byte) 0x10);
            dest.writeString(mOriginalTitle);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Replacing the title also hides the item. Use the two-argument overload to keep it visible.
     */
    public void setTitle(String title) {
        mTitle = title;
        mShow = false;
    }

    public String getmOriginalTitle() {
        return mOriginalTitle;
    }

    public boolean isVisible()
    {
        return mShow;
    }

    /**
     * Sets visibility to the given value rather than flipping it.
     */
    public void toggleVisibility(boolean called)
    {
        mShow = called;
    }

    public void setTitle(String title, boolean visibility) {
        mTitle = title;
        mShow = visibility;
    }

    public String getFilter() {
        return mFilter;
    }

    private String mTitle;
    private String mFilter;
    private boolean mShow = true;

    private String mOriginalTitle;

    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };


}
