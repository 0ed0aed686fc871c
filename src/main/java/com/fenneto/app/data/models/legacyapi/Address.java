/*
 * Serializable Gson model of a postal address, with value equality and a display string. equals
 * compares is_default plus most string fields through propEquals, so a null field and an empty
 * field count as equal. user_id, display_address and address are left out of the comparison.
 * toString picks the first non-empty of display_address and name, and only then joins the address
 * parts.
 */
package com.fenneto.app.data.models.legacyapi;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Address extends BaseModel implements Serializable {
    @Expose
    public String user_id;
    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String street;
    @Expose
    public String number;
    @Expose
    public String addition;
    @Expose
    public String postalcode;
    @Expose
    public String city;
    @Expose
    public String country;
    @Expose
    public Boolean is_default;
    @Expose
    public String extra;
    @Expose
    public String display_address;
    @Expose
    public String address;

    /**
     * Two addresses that differ only in user_id, display_address or address still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Address)) return false;

        Address other = (Address) obj;

        return other.is_default == this.is_default &&
         propEquals(other.id, this.id) &&
        propEquals(other.name, this.name) &&
        propEquals(other.street, this.street) &&
        propEquals(other.number, this.number) &&
        propEquals(other.addition, this.addition) &&
        propEquals(other.postalcode, this.postalcode) &&
        propEquals(other.city, this.city) &&
        propEquals(other.country, this.country) &&
        propEquals(other.extra, this.extra);


    }

    @Override
    public String toString() {
        // A non-empty display_address wins, then a non-empty name, and only then are street,
        // number, addition, postalcode and city joined with single spaces.
        if (display_address != null && !display_address.isEmpty())
            return display_address;

        if (name != null && !name.isEmpty()) return name;

        return street+" "+ number + " "+ addition + ' '+postalcode +" "+ city;
    }

    /**
     * True when both strings match or both are null or empty; e.g. null against "" counts as
     * equal.
     */
    private boolean propEquals(String a, String b) {
        return TextUtils.equals(a, b) || (TextUtils.isEmpty(a) && TextUtils.isEmpty(b));
    }

}
