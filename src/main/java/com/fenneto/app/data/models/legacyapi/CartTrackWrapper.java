/*
 * Gson response model for cart tracking data. It holds a CartTrackingData with order totals and a
 * list of TrackingItem lines.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CartTrackWrapper extends BaseModel {

    public class TrackingItem {
        @Expose
        public String sku;
        @Expose
        public String category;
        @Expose
        public String name;
        /**
         * Primitive price and quantity read as 0 when their keys are missing.
         */
        @Expose
        public float price;
        @Expose
        public int quantity;
        @Expose
        public String currency_code;
    }

    public class CartTrackingData {
        @Expose
        public String affiliation;
        @Expose
        public String id;
        @Expose
        public float revenue;
        @Expose
        public float tax;
        @Expose
        public float shipping;
        @Expose
        public String currency_code;
        @Expose
        public String method;
        /**
         * Starts as an empty list when the object is built through its constructor.
         */
        @Expose
        public ArrayList<TrackingItem> items = new ArrayList<>();
    }

    @Expose
    public CartTrackingData tracking_data;
}
