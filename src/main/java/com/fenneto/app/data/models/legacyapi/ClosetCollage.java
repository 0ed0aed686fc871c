/*
 * Serializable Gson model of a shareable collage with a url and text. Its Channel enum lists the
 * share targets, and each constant is bound to the lowercase JSON string in its SerializedName.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClosetCollage extends BaseModel implements Serializable {
    public enum Channel implements Serializable {
        @SerializedName("facebook") FACEBOOK,
        @SerializedName("twitter") TWITTER,
        @SerializedName("instagram") INSTAGRAM,
        @SerializedName("pinterest") PINTEREST,
        @SerializedName("snapchat") SNAPCHAT,
        @SerializedName("local") LOCAL;
    }

    @Expose
    public String url;

    @Expose
    public String text;
}
