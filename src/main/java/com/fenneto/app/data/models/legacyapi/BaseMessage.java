/*
 * Gson model of a chat message that also carries display state set on the client. The exposed
 * fields come from JSON, while the translation and layout flags below are plain fields. equals
 * treats two messages as the same when id, is_read and thumbnail match. getUserId falls back from
 * user_id to from_user.
 */
package com.fenneto.app.data.models.legacyapi;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class BaseMessage extends BaseModel {
    @Expose
    public String id;
    @Expose
    public String thumbnail;
    @Expose
    public String profile;
    @Expose
    public String media_id;
    @Expose
    public String original;
    @Expose
    public Boolean is_read;
    @Expose
    public Integer user_id;
    @Expose
    public Integer from_user;
    @Expose
    public String name;
    @Expose
    public String message;
    @Expose
    public String timestamp;

    @Expose
    public Boolean can_translate;
    @Expose
    public ArrayList<Integer> can_translate_ids;
    /**
     * Not exposed, so a Gson instance that excludes unexposed fields leaves these at their
     * defaults; isTranslated starts false.
     */
    public Boolean isTranslated = false;
    public String translation;

    public Boolean alignRight;
    public Boolean newMessage;
    public Boolean showDate;
    public Boolean showStatus;
    public Boolean isUwColor;
    public Boolean beginSequence;
    public Boolean endSequence;

    /**
     * Starts true, while the layout flags above start null.
     */
    public Boolean isSent = true;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseMessage)) return false;
        BaseMessage other = (BaseMessage) obj;
        // Only id, read state and thumbnail are compared, so a message whose text changed still
        // equals the earlier copy.
        return TextUtils.equals(other.id, this.id) &&
                other.is_read == this.is_read &&
                TextUtils.equals(this.thumbnail, other.thumbnail);
    }

    @Override
    public String toString() {
        return id;
    }

    public int getUserId() {
        // Uses user_id when present and otherwise from_user; unboxing throws if both are null.
        return user_id == null ? from_user : user_id;
    }
}
