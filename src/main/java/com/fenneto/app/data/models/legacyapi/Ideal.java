/*
 * Payment response holding a redirect target in ideal_url and a message.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Ideal extends BaseModel {

    @Expose
    public String ideal_url;
    @Expose
    public String message;


}
