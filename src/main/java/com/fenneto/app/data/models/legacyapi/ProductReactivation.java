/*
 * Serializable holder of three nullable Integer fields, price_excl_shipping, id and
 * parcel_type_id, each marked @Expose for Gson.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ProductReactivation implements Serializable {
    @Expose
    public Integer price_excl_shipping;
    @Expose
    public Integer id;
    @Expose
    public Integer parcel_type_id;
}
