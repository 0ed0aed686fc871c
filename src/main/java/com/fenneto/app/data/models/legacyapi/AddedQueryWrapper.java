/*
 * Gson model holding a single search_id string from a response.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class AddedQueryWrapper extends BaseModel {
    @Expose
    public String search_id;
}
