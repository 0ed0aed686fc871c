/*
 * Gson model carrying a token, a user_id, an auto_login flag and a User.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Registration extends BaseModel {
    @Expose
    public String token;
    @Expose
    public String user_id;
    @Expose
    public Boolean auto_login;
    @Expose
    public User user;
}
