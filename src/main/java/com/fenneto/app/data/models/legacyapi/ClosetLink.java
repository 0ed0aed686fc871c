/*
 * Serializable Gson model of a share link with title, subtitle, url and image. Its Channel enum
 * maps each constant to the JSON string in its SerializedName, e.g. COPY_LINK to copy_link.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClosetLink extends BaseModel implements Serializable {
    public enum Channel implements Serializable {
        @SerializedName("facebook") FACEBOOK,
        @SerializedName("twitter") TWITTER,
        @SerializedName("copy_link") COPY_LINK;
    }

    @Expose
    public String title;

    @Expose
    public String subtitle;

    @Expose
    public String url;

    @Expose
    public String image;
}
