/*
 * Payment response holding a redirect URL and a message.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class PaymentRedirect extends BaseModel {

    @Expose
    public String redirect_url;
    @Expose
    public String message;


}
