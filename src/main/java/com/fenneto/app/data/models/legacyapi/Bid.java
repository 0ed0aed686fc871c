/*
 * Serializable Gson model of a bid on one or more products. It holds lifecycle dates, amounts, a
 * nested earlier bid, the bidder's Closet, and server-supplied labels and button actions.
 * getMaxPrice sums the prices of the bid's products.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Bid extends BaseModel implements Serializable {
    @Expose
    public String id;
    @Expose
    public String user_id;
    @Expose
    public Integer amount;
    @Expose
    public Integer min_price;
    @Expose
    public Date timestamp;
    @Expose
    public Boolean active;
    @Expose
    public Date disbanded_on;
    @Expose
    public Date withdrawn_on;
    @Expose
    public Date deleted_on;
    @Expose
    public Date accepted_on;
    @Expose
    public Date expires_on;
    @Expose
    public String counterbid_id;
    @Expose
    public Date current_date;
    @Expose
    public String product_id;
    @Expose
    public String bundle_id;
    @Expose
    public String status_text;
    @Expose
    public String bid_group_id;
    @Expose
    public Integer validity;
    @Expose
    public Integer expired_delay_days;
    @Expose
    public Boolean accepted;
    @Expose
    public Boolean suppress_reminders;
    /**
     * Primitive booleans read as false when the key is absent, unlike the boxed Boolean fields,
     * which stay null.
     */
    @Expose
    public boolean has_order;
    @Expose
    public Integer international_shipping;
    @Expose
    public boolean deleted;

    /**
     * Nested Bid of the same type, which Gson parses recursively.
     */
    @Expose
    public Bid original_bid;

    @Expose
    public Closet user;

    @Expose
    public ArrayList<Product> products;

    @Expose
    public String title;

    @Expose
    public Integer highest_bid;
    @Expose
    public Boolean show_counter;
    @Expose
    public String price_label;
    @Expose
    public String hours_left;
    @Expose
    public String primary_button;
    @Expose
    public String secondary_button;
    @Expose
    public String primary_action;
    @Expose
    public String secondary_action;

    /**
     * Adds product.price over every product; e.g. prices 1500 and 2500 give 4000. An empty list
     * gives 0, and products must not be null.
     */
    public int getMaxPrice() {
        int sum = 0;
        for (Product product: products) {
            sum += product.price;
        }
        return sum;
    }
}
