/*
 * Standalone response for an international shipping cost, with a success flag and two alternative
 * message keys.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class InternationalShippingCostsWrapper {

    @Expose
    public boolean success;

    @Expose
    public String msg;

    @Expose
    public String message;

    @Expose
    public Integer international_shipping;


    /**
     * Returns msg when present, otherwise message; the result is null when both are absent.
     */
    public String getMessage(){
        return msg == null ? message : msg;
    }

}
