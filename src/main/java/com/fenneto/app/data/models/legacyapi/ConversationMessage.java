/*
 * BaseMessage extended with a to_user string and a boxed other_user_read flag.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class ConversationMessage extends BaseMessage {
    @Expose
    public String to_user;
    @Expose
    public Boolean other_user_read;
}
