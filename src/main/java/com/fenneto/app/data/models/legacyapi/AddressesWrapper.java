/*
 * Gson response model holding a list of Address objects under addresses.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AddressesWrapper extends BaseModel {
    @Expose
    public ArrayList<Address> addresses;
}
