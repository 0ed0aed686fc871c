/*
 * Gson model describing one rating: score, text, date string and a few fields about the rating
 * user.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class Review {
    @Expose
    public Integer rating;
    @Expose
    public String profile;
    @Expose
    public String first_name;
    @Expose
    public Integer followers;
    @Expose
    public String rated_on;
    @Expose
    public String rating_text;
    @Expose
    public String user_id;
}
