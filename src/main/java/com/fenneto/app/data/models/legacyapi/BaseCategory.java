/*
 * Serializable Gson model of one category node, whose parent field links it to a parent id. The
 * CAT_TYPE constants give the int values used for type.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseCategory implements Serializable {
    @Expose
    public Integer id;
    @Expose
    public Integer parent;
    @Expose
    public String name;
    @Expose
    public String url_key;
    @Expose
    public Product.Gender gender;
    @Expose
    public Integer type;

    /**
     * Values for type: clothing is 0, shoes is 1 and accessories is 2.
     */
    public static final int CAT_TYPE_CLOTHING = 0;
    public static final int CAT_TYPE_SHOES = 1;
    public static final int CAT_TYPE_ACCESSORIES = 2;
}
