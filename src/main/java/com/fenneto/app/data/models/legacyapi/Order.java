/*
 * Serializable order record holding buyer and seller ids, status, shipping and return details with
 * their tracking codes, payout flags, address, rating and the ordered products. SendStatus holds
 * the result of a tracking lookup and turns it into one display line through toString, with
 * TrackinInfo nesting the status and arrival text.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Order extends BaseModel implements Serializable {


    @Expose
    public String id;

    @Expose
    public DHL dhl;

    @Expose
    public String buyer_id;

    @Expose
    public String overview_label;

    @Expose
    public String status;

    @Expose
    public String buyer_name;

    @Expose
    public String product_id;

    /**
     * The outbound and return shipments each get their own status and method.
     */
    @Expose
    public SendStatus return_send_status;

    @Expose
    public SendStatus send_status;

    @Expose
    public SendMethod return_send_method;

    @Expose
    public SendMethod send_method;

    @Expose
    public String return_tracking_code;

    @Expose
    public Boolean return_tracking_code_verified;

    @Expose
    public String tracking_code;

    @Expose
    public Boolean tracking_code_verified;

    @Expose
    public Boolean has_return_request;

    @Expose
    public String image;

    @Expose
    public String bundle_image;

    @Expose
    public Date admin_paid_on;

    @Expose
    public Date returned_on;

    @Expose
    public Boolean admin_paid;

    @Expose
    public String platform;

    @Expose
    public Date shipped_on;

    @Expose
    public Date timestamp;

    @Expose
    public Address address;

    @Expose
    public String display_address;

    @Expose
    public String rating_text;

    @Expose
    public Integer rating;

    @Expose
    public Integer value;

    @Expose
    public Integer service;

    @Expose
    public Integer shipping_international;

    @Expose
    public Boolean ready_for_payout;

    @Expose
    public Boolean is_cancelled;

    @Expose
    public String seller_id;

    @Expose
    public ArrayList<Product> products;


    /**
     * Serializable so that it travels along with the enclosing Order.
     */
    public static class SendStatus implements Serializable{
        @Expose
        public boolean success;

        @Expose
        public String msg;

        @Expose
        public TrackinInfo tracking_info;

        @Override
        public String toString() {
            // The tracking status is used only when success is true and both tracking_info and its
            // status are non-null. For example, success=true with status "Delivered" yields
            // "Delivered", while success=false with msg "Not found" yields "Not found". Any path
            // that has no text ends on the fixed fallback string.
            if(success && tracking_info != null){
                if(tracking_info.status != null)
                    return String.format("%s", tracking_info.status);
                else
                    return msg != null ? msg : "Status onbekend";
            }
            else
                return msg != null ? msg : "Status onbekend";
        }

        /**
         * Both values are kept as raw strings; arrives_on is not parsed as a date.
         */
        public static class TrackinInfo implements Serializable{
            @Expose
            public String arrives_on;

            @Expose
            public String status;
        }
    }
}
