/*
 * Response model with a user, the auth token and whether the account already existed;
 * UserProvider.invalidateUser reads its user.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class UserWrapper extends BaseModel {
    @Expose
    public User user;

    @Expose
    public Boolean already_registered;

    @Expose
    public String token;
}
