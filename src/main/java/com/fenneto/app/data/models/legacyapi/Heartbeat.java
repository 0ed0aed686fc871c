/*
 * Heartbeat response with notification and message counts plus a session id. The counts are boxed,
 * so absent keys stay null.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Heartbeat extends BaseModel {

    @Expose
    public Integer notifications;

    @Expose
    public Integer messages;

    @Expose
    public String session_id;

}
