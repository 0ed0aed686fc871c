/*
 * A legacy API answer that adds a title, an email and a token to BaseModel's fields.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class EmailActivation extends BaseModel {
    @Expose
    public String title;

    @Expose
    public String email;

    @Expose
    public String token;
}
