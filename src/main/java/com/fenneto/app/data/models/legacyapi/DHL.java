/*
 * Carrier response holding a message, a status URL and a general URL.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class DHL extends BaseModel {

    @Expose
    public String message;
    @Expose
    public String status_url;
    @Expose
    public String url;


}
