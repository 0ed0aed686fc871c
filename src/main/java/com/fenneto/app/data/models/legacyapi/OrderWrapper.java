/*
 * Serializable response wrapping a single Order.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderWrapper extends BaseModel implements Serializable {

    @Expose
    public Order order;

}
