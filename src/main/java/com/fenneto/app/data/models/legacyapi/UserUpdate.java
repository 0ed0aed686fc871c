/*
 * Response model that carries a single alert string.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class UserUpdate extends BaseModel {
    @Expose
    public String alert;
}
