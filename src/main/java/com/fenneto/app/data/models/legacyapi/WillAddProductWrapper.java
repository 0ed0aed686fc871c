/*
 * Response model holding phone, bank, address fields and an Address object, with a boxed
 * has_address flag that stays null when absent.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WillAddProductWrapper extends BaseModel implements Serializable {

    @Expose
    public String phone;
    @Expose
    public String country;
    @Expose
    public String iban;
    @Expose
    public String city;
    @Expose
    public String street;
    @Expose
    public String postalcode;
    @Expose
    public String addition;
    @Expose
    public String number;
    @Expose
    public Boolean has_address;
    @Expose
    public Address address;
}
