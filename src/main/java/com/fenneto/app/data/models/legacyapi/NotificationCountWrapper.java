/*
 * Count response with total, message and notification counts, boxed so that missing keys stay
 * null.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class NotificationCountWrapper {

    @Expose
    public boolean success;

    @Expose
    public String msg;

    @Expose
    public String message;

    @Expose
    public Integer total;

    @Expose
    public Integer messages;

    @Expose
    public Integer notifications;


    /**
     * Returns msg when present, otherwise message.
     */
    public String getMessage(){
        return msg == null ? message : msg;
    }

}
