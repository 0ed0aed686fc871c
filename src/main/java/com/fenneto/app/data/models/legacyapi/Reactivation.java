/*
 * Gson model with an Integer n_products and a String product_ids.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Reactivation extends BaseModel implements Serializable {
    @Expose
    public Integer n_products;
    @Expose
    public String product_ids;
}
