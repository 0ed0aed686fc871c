/*
 * Gson response model wrapping one Bid under the bid key.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

public class BidWrapper extends BaseModel {

    @Expose
    public Bid bid;
}
