/*
 * Gson response model wrapping one Address under the address key.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class AddressWrapper extends BaseModel {
    @Expose
    public Address address;

}
