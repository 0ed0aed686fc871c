/*
 * Payment response holding only a PayPal redirect URL in paypal_url.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class PayPal extends BaseModel {

    @Expose
    public String paypal_url;

}
