/*
 * Gson model summarising a group of bids: a product or bundle image, an eta_from to eta_to window,
 * an overview label and amounts. It does not extend BaseModel.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class BidGroup {
    @Expose
    public String id;
    @Expose
    public String product_image;
    @Expose
    public String bundle_image;
    @Expose
    public Date eta_from;
    @Expose
    public Date eta_to;
    @Expose
    public String overview_label;
    @Expose
    public Integer amount;
    @Expose
    public Integer international_shipping;
}
