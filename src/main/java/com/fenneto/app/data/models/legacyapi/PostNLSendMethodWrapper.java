/*
 * Serializable response grouping shipping options into letterbox and parcel lists. Each option has
 * a label, subtitle, type, product code, average weight text and a price.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class PostNLSendMethodWrapper extends BaseModel implements Serializable {

    @Expose
    public ArrayList<PostNLSendMethod> letterbox;

    @Expose
    public ArrayList<PostNLSendMethod> parcel;

    /**
     * An inner, non-static class, so each instance holds a reference to an enclosing wrapper,
     * which Java serialization also writes.
     */
    public class PostNLSendMethod implements Serializable {
        @Expose
        public String average_weight;
        @Expose
        public String subtitle;
        @Expose
        public String label;
        @Expose
        public String type;
        @Expose
        public String product_code;
        @Expose
        public Integer price;

    }

}
