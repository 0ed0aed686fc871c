/*
 * Response model that carries a single url string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class URLWrapper extends BaseModel implements Serializable {
    @Expose
    public String url;
}
