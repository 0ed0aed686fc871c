/*
 * Groups a return request with its attachments, status history, buyer, seller and a cancelable
 * flag for Gson. Two enums decode numeric string codes: State for statuses and Type for attachment
 * kinds. ReturnRequest and Attachment are non-static inner classes, so each instance holds a
 * reference to its enclosing wrapper. Java serialization writes that wrapper along with the
 * instance, which works because the wrapper is itself Serializable.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ReturnRequestWrapper extends BaseModel implements Serializable {

    @Expose
    public ReturnRequest request;
    @Expose
    public ArrayList<Attachment> attachments;
    @Expose
    public ArrayList<State> status_history;
    @Expose
    public User buyer;
    @Expose
    public User seller;
    @Expose
    public Boolean cancelable;



    public enum State implements Serializable {
        @SerializedName("1") SUBMITTED,
        @SerializedName("2") DISPUTED,
        @SerializedName("3") SELLER_APPROVED,
        @SerializedName("4") ADMIN_APPROVED,
        @SerializedName("5") AUTO_APPROVED,
        @SerializedName("6") REJECTED,
        @SerializedName("7") CANCELLED
    }

    /**
     * The string "1" decodes to BUYER_IMAGE and "2" decodes to SELLER_IMAGE.
     */
    public enum Type implements Serializable {
        @SerializedName("1") BUYER_IMAGE,
        @SerializedName("2") SELLER_IMAGE
    }

    /**
     * Its status uses the State codes, and each lifecycle step has its own nullable Date.
     */
    public class ReturnRequest implements Serializable {
        @Expose
        public State status;
        @Expose
        public Date submitted_on;
        @Expose
        public Date disputed_on;
        @Expose
        public Date finished_on;
        @Expose
        public Date cancelled_on;
        @Expose
        public String buyer_comments;
        @Expose
        public String order_id;
        @Expose
        public String seller_comments;
        @Expose
        public String admin_comments;
    }

    /**
     * Its type field uses the Type codes.
     */
    public class Attachment implements Serializable {
        @Expose
        public Type type;
        @Expose
        public String location;
        @Expose
        public String order_id;
        @Expose
        public String id;
    }
}
