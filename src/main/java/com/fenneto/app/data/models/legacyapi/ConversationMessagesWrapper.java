/*
 * Gson response model with a list of ConversationMessage entries and a timestamp string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ConversationMessagesWrapper extends BaseModel {
    @Expose
    public ArrayList<ConversationMessage> messages;
    @Expose
    public String timestamp;
}
