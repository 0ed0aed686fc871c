/*
 * Response model listing users; the list starts empty, so it is non-null when the key is absent.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class UserFollowersWrapper extends BaseModel {
    @Expose
    public ArrayList<User> users = new ArrayList<>();
}
