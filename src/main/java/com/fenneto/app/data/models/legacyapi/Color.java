/*
 * Gson model of a color option with a string id and name.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Color extends BaseModel {
    @Expose
    public String id;
    @Expose
    public String name;

}
