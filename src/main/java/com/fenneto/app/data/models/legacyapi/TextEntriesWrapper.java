/*
 * Response model for a list of text entries. Each entry is a label plus a Type, and Gson maps a
 * lower-case JSON value such as "numbered_list" to the matching constant through @SerializedName.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TextEntriesWrapper extends BaseModel implements Serializable {
    @Expose
    public ArrayList<TextEntry> entries;

    public static class TextEntry implements Serializable {
        @Expose
        public String label;
        @Expose
        public Type type;

        /**
         * Being transient, this field is skipped by both Gson and Java serialization, so a parsed
         * entry leaves it null.
         */
        public transient ArrayList<TextEntry> labels;
    }

    public enum Type implements Serializable {
        @SerializedName("title")
        TITLE,
        @SerializedName("subtitle")
        SUBTITLE,
        @SerializedName("list")
        LIST,
        @SerializedName("numbered_list")
        NUMBERED_LIST,
        @SerializedName("alphabet_list")
        ALPHABET_LIST,
        @SerializedName("paragraph")
        PARAGRAPH
    }
}
