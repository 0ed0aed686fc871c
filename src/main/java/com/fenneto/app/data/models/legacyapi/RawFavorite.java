/*
 * Serializable Gson model with four string fields: an id, a timestamp, a user_id and a product_id.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RawFavorite extends BaseModel implements Serializable {

    @Expose
    public String id;
    @Expose
    public String timestamp;
    @Expose
    public String user_id;
    @Expose
    public String product_id;
}
