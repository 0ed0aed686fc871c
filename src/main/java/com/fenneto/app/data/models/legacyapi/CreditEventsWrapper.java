/*
 * Response model that Gson fills with a list of credit events. Each event carries an icon, a
 * label, a timestamp kept as unparsed text and a nullable user id.
 */
package com.fenneto.app.data.models.legacyapi;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditEventsWrapper extends BaseModel implements Serializable {

    @Expose
    public ArrayList<CreditEvent> events;


    public static class CreditEvent implements Serializable {
        @Expose
        public String icon;
        @Expose
        public String label;
        @Expose
        public String timestamp;
        @Expose
        public Integer user_id;
    }
}
