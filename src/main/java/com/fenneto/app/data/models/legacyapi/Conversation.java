/*
 * Gson model of a conversation summary. Most fields, including read state and counts such as
 * total_unread, arrive as strings. other_user_read and is_read_only are boxed Booleans, and
 * toString returns the id.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Conversation extends BaseModel {
    @Expose
    public String id;
    @Expose
    public String user_id;
    @Expose
    public String to_user;
    @Expose
    public String from_user;
    @Expose
    public String name;
    @Expose
    public String message;
    @Expose
    public String media_id;
    @Expose
    public String is_read;
    @Expose
    public String total_unread;
    @Expose
    public String total_messages;
    @Expose
    public String timestamp;
    @Expose
    public String image;
    @Expose
    public String showStatus;
    @Expose
    public String newMessage;
    @Expose
    public Boolean other_user_read;
    @Expose
    public Boolean is_read_only;

    @Override
    public String toString() {
        return id;
    }
}
