/*
 * User model shared by several response wrappers. A user may arrive with only id or only user_id,
 * so equals and getUserId accept either field. Gender is sent as the strings "1" and "2" and is
 * converted to and from Product.Gender by its int value.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nullable;

public class User extends BaseModel implements Serializable {
    public static enum Gender implements Serializable {
        /**
         * Gson reads and writes this constant as the JSON string "1", and toString gives the same
         * digit.
         */
        @SerializedName("1")
        MAN(1),
        @SerializedName("2")
        WOMAN(2);

        private final int mIntVal;

        Gender(int intVal) {
            mIntVal = intVal;
        }

        public String toString() {
            return String.valueOf(mIntVal);
        }

        /**
         * Only an int value of 1 gives MAN; every other Product.Gender value falls through to
         * WOMAN.
         */
        public static Gender fromProductGender(Product.Gender gender){
            if(gender.getIntVal() == 1) return Gender.MAN;
            return Gender.WOMAN;
        }

        public int getIntVal(){
            return mIntVal;
        }

    }

    @Expose
    public String id;

    @Expose
    public String user_id;

    @Expose
    public String email;

    @Expose
    public String first_name;

    @Expose
    public String last_name;

    @Expose
    public Gender gender;

    @Expose
    public String birthday;

    @Expose
    public String username;

    @Expose
    public String name;

    @Expose
    public String size;

    @Expose
    public String country;

    @Expose
    public String phone;

    @Expose
    public String language;

    @Expose
    public Integer ratings;

    @Expose
    public Float rating;

    @Expose
    public String shoe_size;

    @Expose
    public String cover;

    @Expose
    public String profile;

    @Expose
    public Boolean activated;

    @Expose
    public Boolean banned;

    @Expose
    public String deviceToken;

    @Expose
    public ArrayList<Product> products;

    @Expose
    public Boolean trade;

    @Expose
    public Boolean holiday;

    @Expose
    public Date created;

    @Expose
    public Boolean is_verified_user;

    @Expose
    public Boolean viewed_closet;

    @Expose
    public Boolean is_follower;

    @Expose
    public int followers;

    @Nullable @Expose public String defaultDepartmentId;

    /**
     * Starts as an empty string; UserProvider.getCurrentUser strips spaces from it on each read.
     */
    @Expose
    public String bank_account = "";

    /**
     * Two users are equal when any non-null id on one side matches any non-null id on the other,
     * across fields. For example, {id "7"} equals {user_id "7"}. Two users with all ids null are
     * equal only when they are the same object.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User other = (User) o;

        return (user_id != null && other.user_id != null && user_id.equals(other.user_id)) ||
                (id != null && other.id != null && id.equals(other.id)) ||
                (user_id != null && other.id != null && user_id.equals(other.id)) ||
                (id != null && other.user_id != null && id.equals(other.user_id));
    }

    public String toString(){
        return first_name;
    }

    public String getIcon() {
        return profile;
    }

    /**
     * Prefers id and falls back to user_id. The chosen string must be numeric: for "42" this
     * returns 42, while null or non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getUserId(){
        String i  =id != null ? id : user_id ;
        return Integer.parseInt(i);
    }
}
