/*
 * Extends BaseMessage with the id of a product and a TokenHashMap of tags, both exposed to Gson.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.fenneto.app.data.serializers.TokenHashMap;

public class ProductMessage extends BaseMessage {
    @Expose
    public String product_id;
    @Expose
    public TokenHashMap tags;

}
