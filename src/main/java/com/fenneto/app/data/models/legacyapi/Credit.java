/*
 * Serializable Gson model of a credit amount, with its expiration date kept as a string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Credit extends BaseModel implements Serializable {
    @Expose
    public Integer credit;
    @Expose
    public String expiration_date;
}
