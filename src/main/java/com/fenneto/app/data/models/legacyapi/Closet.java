/*
 * Serializable Gson model of a user's closet profile with counts, rating and flags. fromUser
 * copies part of a User into a new Closet, and getName prefers first_name over name.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Closet extends BaseModel implements Serializable {
    @Expose
    public String user_id;
    @Expose
    public String first_name;
    @Expose
    public String name;
    @Expose
    public String profile;
    @Expose
    public String cover;
    @Expose
    public Integer products;
    @Expose
    public Float rating;
    @Expose
    public Integer ratings;
    @Expose
    public Integer favorites;
    @Expose
    public Integer followers;
    @Expose
    public Integer following;
    @Expose
    public String country;
    @Expose
    public boolean is_follower;
    @Expose
    public Boolean trade;
    @Expose
    public Boolean is_verified_user;

    public static Closet fromUser(User user) {
        Closet closet = new Closet();
        // Prefers user.id and falls back to user.user_id. Only the fields set here are copied, so
        // counts such as products and following stay null.
        closet.user_id = user.id != null ? user.id : user.user_id;
        closet.cover = user.cover;
        closet.profile = user.profile;
        closet.followers = user.followers;
        // The user's first_name goes into name, not first_name, so getName still finds it through
        // its fallback.
        closet.name = user.first_name;
        closet.country = user.country;
        closet.rating = user.rating;
        closet.ratings = user.ratings;
        return closet;
    }

    /**
     * True only when trade is explicitly false; a null trade shows no icon.
     */
    public boolean shouldShowNoTradeIcon() {
        return this.trade != null && !Boolean.TRUE.equals(this.trade);
    }

    /**
     * Returns first_name, else name, else an empty string, so the result is never null.
     */
    public String getName() {
        if (first_name != null) {
            return first_name;
        } else if (name != null) {
            return name;
        }

        return "";
    }
}
