/*
 * Response model wrapping a list of Notification objects.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NotificationWrapper extends BaseModel {

    @Expose
    public ArrayList<Notification> notifications;

}
